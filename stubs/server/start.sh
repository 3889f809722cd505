#!/usr/bin/env bash
# Starts the stand-in listings server (ListingsServer.java) in the background on 127.0.0.1:443,
# unless it answers already. The first start makes, in run/, a self-signed certificate for the
# app's two hosts and the trust store that the test JVM is given.
set -e
cd "$(dirname "$0")"
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
up && exit 0
if [ ! -f run/truststore.p12 ]; then
    mkdir -p run
    keytool -genkeypair -keystore run/server.p12 -storetype PKCS12 -storepass changeit -alias server \
        -keyalg RSA -validity 3650 -dname CN=tvguide.example -ext SAN=dns:tvguide.example,dns:tvguide-data.example
    keytool -exportcert -keystore run/server.p12 -storepass changeit -alias server -file run/server.cer
    keytool -importcert -noprompt -keystore run/truststore.p12 -storetype PKCS12 -storepass changeit \
        -alias server -file run/server.cer
fi
nohup java ListingsServer.java > run/server.log 2>&1 &
for i in $(seq 100); do up && exit 0; sleep 0.2; done
echo "The listings server did not start: see stubs/server/run/server.log" >&2
exit 1
