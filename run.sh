#!/usr/bin/env bash
# ./run.sh test  builds the app and runs its tests; ./run.sh start  launches it as a phone would
# (Robolectric) and prints what its first screen shows. Both install what the build needs and
# start the stand-in listings server first.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
stubs/server/start.sh
case "$1" in
    start) mvn -q -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false ;;
    *) mvn -B test ;;
esac
