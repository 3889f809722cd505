#!/usr/bin/env bash
# Does for Maven what the Android build does with AARs: unpacks each AAR that Maven copied to
# target/aar (the support library), puts its classes into target/classes, and has Debian's aapt
# build R (for the app and each library package) and the resource package that Robolectric loads.
set -e
cd target
rm -rf aars generated-sources/r
mkdir -p aars classes generated-sources/r test-classes/com/android/tools
res=() packages=()
for a in aar/*.aar; do
    d=aars/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
unzip -q -o aar-test/monitor.aar classes.jar -d aars/monitor
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/resources.ap_" \
    > test-classes/com/android/tools/test_config.properties
