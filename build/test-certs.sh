#!/usr/bin/env bash
# Makes the self-signed key the tests' local HTTPS server uses for the host names the app calls,
# and a trust store holding its certificate, which surefire hands to the test JVM.
set -euo pipefail
cd "$(dirname "$0")/../target"
[ -f test-truststore.p12 ] && exit 0
rm -f test-keystore.p12 test-cert.pem
keytool -genkeypair -keystore test-keystore.p12 -storetype PKCS12 -storepass changeit -alias local \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
  -ext SAN=dns:localhost,dns:en.kingofsat.net,dns:www.lyngsat.com,dns:www.flysat.com,dns:www.telenorsat.com,dns:data.server.example
keytool -exportcert -keystore test-keystore.p12 -storepass changeit -alias local -rfc -file test-cert.pem
keytool -importcert -noprompt -keystore test-truststore.p12 -storetype PKCS12 -storepass changeit -alias local -file test-cert.pem
