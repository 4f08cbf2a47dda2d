#!/bin/sh
# The PKI credential mapper's sample keystore DIR/server/pki.p12 (PKCS12, password changeit), made
# anew with keytool: key pairs alice (RSA) and staff (EC), and partner's certificate, trusted.
set -e
DIR=${1:-target}
mkdir -p "$DIR/server"
rm -f "$DIR/server/pki.p12" "$DIR/partner.p12" "$DIR/partner.cer"
KS="-storetype PKCS12 -storepass changeit -validity 30"
keytool -genkeypair -alias alice -keyalg RSA -dname CN=alice $KS -keystore "$DIR/server/pki.p12"
keytool -genkeypair -alias staff -keyalg EC -dname CN=staff $KS -keystore "$DIR/server/pki.p12"
keytool -genkeypair -alias partner -keyalg RSA -dname CN=partner $KS -keystore "$DIR/partner.p12"
keytool -exportcert -alias partner -storepass changeit -keystore "$DIR/partner.p12" -file "$DIR/partner.cer"
keytool -importcert -noprompt -alias partner -file "$DIR/partner.cer" -storepass changeit -keystore "$DIR/server/pki.p12"
