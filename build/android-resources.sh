#!/bin/bash
# Android's part of the build: unpacks the AARs that Maven copied to <target>/aar, puts their
# classes in <target>/classes (on the class path of javac and the tests), and runs aapt over the app's resources and theirs,
# which makes R for every package that reads one and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/empty-sourcepath" "$target/generated-sources/r" "$target/classes"

res_args=()
packages=com.common.ntesfeedback
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$aars/${name%-*}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs: the tests put monitor's classes.jar on their class path.
    case ${name%-*} in monitor|espresso-idling-resource) continue ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        fi
    fi
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$packages"
