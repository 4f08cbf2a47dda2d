#!/bin/sh
# Makes the sample keys of the SAML realm (RSA keys, which the assertions' RSA-SHA1 signatures need;
# valid ten years from now). Run from this folder; it works in a scratch folder ca/ and replaces the
# files beside it: identity.p12 (the server's SSL identity "server" and the V2 signing key
# "signer", each with its chain), trust.jks (the CA), server.pem and signer.pem (the certificates
# the destination site registers for its asserting parties) and other.pem (a certificate that
# signed nothing). SAMLIdentityAssertor.ldift holds signer.pem: export it again after new keys (README
# "saml").
set -e
rm -rf ca && mkdir ca
k() { keytool -storetype PKCS12 -storepass changeit -keypass changeit -keyalg RSA -keysize 2048 "$@"; }
gen() { k -genkeypair -keystore ca/$1.p12 -alias $1 -dname "$2" -validity 3650 $3; }
sign() {
  k -certreq -keystore ca/$1.p12 -alias $1 -file ca/$1.csr
  k -gencert -keystore ca/ca.p12 -alias ca -infile ca/$1.csr -outfile $1.pem -rfc -validity 3650
  k -importcert -noprompt -keystore ca/$1.p12 -alias ca -file ca/ca.pem
  k -importcert -keystore ca/$1.p12 -alias $1 -file $1.pem
  k -delete -keystore ca/$1.p12 -alias ca
}
gen ca "CN=Sample SAML CA,O=Example" "-ext bc:c"
k -exportcert -keystore ca/ca.p12 -alias ca -rfc -file ca/ca.pem
gen server "CN=sso.example.com,O=Example"; sign server
gen signer "CN=SAML Signer,O=Example"; sign signer
gen other "CN=Other Party,O=Example"; sign other
rm -f identity.p12 trust.jks
k -importkeystore -srckeystore ca/server.p12 -srcstorepass changeit -destkeystore identity.p12 -deststorepass changeit
k -importkeystore -srckeystore ca/signer.p12 -srcstorepass changeit -destkeystore identity.p12 -deststorepass changeit
keytool -importcert -noprompt -storetype JKS -keystore trust.jks -storepass changeit -alias samlca -file ca/ca.pem
rm -rf ca
