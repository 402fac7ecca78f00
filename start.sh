#!/bin/bash
# Starts the app on the device stand-in (com.evlavex.host.Device); commands are read from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test < /dev/null
java -Drobolectric.usePreinstrumentedJars=false -cp target/classes:target/test-classes:$(cat target/cp.txt):target/aar/monitor.jar com.evlavex.host.Device
