#!/usr/bin/env bash
# Makes the AARs usable (their classes on the class path, their resources linked) and R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
res=() pkgs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  case "$name" in androidx.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
