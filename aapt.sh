#!/usr/bin/env bash
# Build step run by Maven (antrun): unpacks the AAR dependencies that Maven copied to target/aar
# (classes into target/classes, resources beside them) and has aapt write R.java for the app's
# package, the packages given as $1 and each AAR with resources, and the resource apk for
# Robolectric.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=() extra="$1"
for aar in "$t"/aar/*.aar; do
    d="$t/aar-x/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# The skin package that the stub server serves (stubs/skin).
aapt package -f -M stubs/skin/AndroidManifest.xml -S stubs/skin/res \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/skin.apk"
