#!/bin/bash
# Makes the server stand-in's TLS key and certificate (for the host names in stubs/host/hosts) and a
# trust store holding that certificate, once per build directory.
set -e
D=target/standin; mkdir -p $D
# The loopback address the server stand-in listens on (several can run side by side on 127.0.0.0/8).
sed "s/^127\.0\.0\.1/${1:-127.0.0.1}/" stubs/host/hosts > $D/hosts
[ -f $D/truststore.p12 ] && exit 0
rm -f $D/keystore.p12 $D/standin.crt
SAN=$(grep -v '^#' stubs/host/hosts | tr -s ' ' '\n' | grep -v '^127' | grep . | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
  -ext SAN=$SAN -keystore $D/keystore.p12 -storetype PKCS12 -storepass standin -keypass standin >/dev/null 2>&1
keytool -exportcert -alias standin -keystore $D/keystore.p12 -storepass standin -file $D/standin.crt >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file $D/standin.crt -keystore $D/truststore.p12 -storetype PKCS12 -storepass standin >/dev/null 2>&1
