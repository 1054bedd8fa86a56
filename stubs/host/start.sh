#!/bin/bash
# Starts the app on the device stand-in (Robolectric), with the server stand-in behind it.
# Reads one action a line from standard input; `--fresh` forgets the data of earlier starts.
set -e
cd "$(dirname "$0")/../.."
# (stdin stays for the actions: the build's exec steps would otherwise read it away)
mvn -B -q -o test-compile dependency:build-classpath -Dmdep.outputFile=target/host.cp >&2 </dev/null || \
  mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/host.cp >&2 </dev/null
IP=${STANDIN_IP:-127.0.0.1}
bash stubs/host/keystore.sh $IP
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dstandin.ip=$IP -Dstandin.log=true -Djdk.net.hosts.file=target/standin/hosts \
  -Djavax.net.ssl.trustStore=target/standin/truststore.p12 -Djavax.net.ssl.trustStorePassword=standin \
  -Drobolectric.logging.enabled=false \
  -cp "target/test-classes:target/classes:$(cat target/host.cp)" host.Device "$@"
