#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes R: unzips each AAR that
# maven-dependency-plugin copied to target/aar-files, unzips its classes (and its libs/*.jar) into
# target/classes, then runs Debian's aapt once over the app's res and every AAR's res.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=()
packages=()
for f in $T/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
    # META-INF is left out (unzip says 11 when a jar has none): an AAR's Kotlin module files confuse kotlinc.
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
# src/main/java holds its own com.velnodex.worker.Manifest.
rm -f $T/generated-sources/r/com/velnodex/worker/Manifest.java
