#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars
# (and Robolectric's test AARs in target/test-aars), puts their classes on the class paths, and
# makes R and the resource APK with Debian's aapt. Skips what is already up to date.
set -euo pipefail
target=$(realpath -m "${1:-target}")
framework=/usr/share/android-framework-res/framework-res.apk

explode() { # explode AAR_DIR OUT_DIR CLASSES_DIR
    local aar name out
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        out=$2/$name
        if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
            rm -rf "$out" && mkdir -p "$out"
            (cd "$out" && jar xf "$aar")
            mkdir -p "$3"
            for jar in "$out"/classes.jar "$out"/libs/*.jar; do
                [ -e "$jar" ] && (cd "$3" && jar xf "$jar")
            done
            touch "$out"
        fi
    done
}

explode $target/aars $target/aar-exploded $target/classes
explode $target/test-aars $target/test-aar-exploded $target/test-aar-classes

res_args=(-S src/main/res)
packages=com.hyphenate.easeui
for dir in $target/aar-exploded/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

apk=$target/resources.ap_
if [ -f "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $target/aar-exploded -newer "$apk" -print -quit)" ]; then
    exit 0
fi
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    --extra-packages "$packages" -J $target/generated-sources/r -F "$apk"
