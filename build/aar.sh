#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied under target/aars, puts their classes where
# javac and the tests see them, and packs the app's resources and assets with theirs through
# Debian's aapt into target/resources.ap_, with an R class for each library.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res=()
packages=()
for scope in main test; do
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ "$scope" = main ]; then into=$target/classes; else into=$target/test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into"
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -I "$framework" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# R.java of the sources is the app's R: its numeric ids are pinned by res/values/public.xml
rm -rf "$gen/com/evvito"
