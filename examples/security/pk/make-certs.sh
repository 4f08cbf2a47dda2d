#!/bin/sh
# Makes the sample keystores and certificates of the pk realms (EC keys; valid ten years from now).
# Run from this folder; it works in a scratch folder ca/ and replaces the files beside it. New keys
# and serial numbers: pk-registry.commands and PKTest name those of carol, dave and server.
set -e
rm -rf ca && mkdir ca
k() { keytool -storetype PKCS12 -storepass changeit -keypass changeit -keyalg EC -groupname secp256r1 "$@"; }
gen() { k -genkeypair -keystore ca/$1.p12 -alias $1 -dname "$2" -validity 3650 $3; }
# sign NAME ISSUER [EXT...]: NAME's certificate issued by ISSUER, as NAME.pem
sign() {
  n=$1 i=$2; shift 2
  k -certreq -keystore ca/$n.p12 -alias $n -file ca/$n.csr
  k -gencert -keystore ca/$i.p12 -alias $i -infile ca/$n.csr -outfile $n.pem -rfc -validity 3650 "$@"
}
gen root "CN=Sample Root CA,O=Example" "-ext bc:c"
k -exportcert -keystore ca/root.p12 -alias root -rfc -file root-ca.pem
gen inter "CN=Sample Intermediate CA,O=Example"; sign inter root -ext bc:c
gen nobc "CN=Unconstrained CA,O=Example"; sign nobc root
gen server "CN=server.example.com,O=Example"; sign server root -ext san=dns:server.example.com
gen carol "CN=Carol,O=Example"; sign carol inter
gen dave "CN=Dave,O=Example"; sign dave nobc
gen expired "CN=Expired,O=Example"
k -certreq -keystore ca/expired.p12 -alias expired -file ca/expired.csr
k -gencert -keystore ca/root.p12 -alias root -infile ca/expired.csr -outfile expired.pem -rfc -startdate -2d -validity 1
# another CA with the root's name: what it signs does not verify with the root's key
gen fake "CN=Sample Root CA,O=Example" "-ext bc:c"
gen mallory "CN=Mallory,O=Example"; sign mallory fake
cat carol.pem inter.pem > carol-chain.pem
cat dave.pem nobc.pem > dave-chain.pem
# a chain whose second certificate did not issue the first
cat carol.pem nobc.pem > broken-chain.pem
# the private key store: the server's key with its chain; the root CA store: the root, trusted
k -importcert -noprompt -keystore ca/server.p12 -alias root -file root-ca.pem
k -importcert -keystore ca/server.p12 -alias server -file server.pem
k -delete -keystore ca/server.p12 -alias root
cp ca/server.p12 identity.p12
rm -f trust.jks partners.jks
keytool -importcert -noprompt -storetype JKS -keystore trust.jks -storepass changeit -alias rootca -file root-ca.pem
# a JKS of partners' certificates for the registry's copyFromJKS
keytool -importcert -noprompt -storetype JKS -keystore partners.jks -storepass changeit -alias carol -file carol.pem
keytool -importcert -noprompt -storetype JKS -keystore partners.jks -storepass changeit -alias dave -file dave.pem
rm -rf ca
