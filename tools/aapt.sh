#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar (main) and target/aar-test (test): their classes
# go into the class folders, and aapt builds R and target/resources.ap_ from the app's and their resources.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
res=""
pkgs=""
for kind in aar aar-test; do
    out=$T/classes
    [ $kind = aar ] || out=$T/test-classes
    mkdir -p "$out"
    for a in "$T/$kind"/*.aar; do
        [ -e "$a" ] || continue
        d=$T/unpacked/$(basename "$a" .aar)
        rm -rf "$d" && mkdir -p "$d"
        (cd "$d" && jar xf "$a")
        [ ! -f "$d/classes.jar" ] || (cd "$out" && jar xf "$d/classes.jar")
        if [ $kind = aar ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
            res="$res -S $d/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
        fi
    done
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
