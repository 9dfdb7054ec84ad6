#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of each AAR on the class path (target/classes),
# makes R and the resource package with Debian's aapt and compiles R, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# Packages of the app's code that use R without import.
pkgs+=(com.gallevel.funnavi)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
-I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$t/resources.ap_" $([ -d src/main/assets ] && echo -A src/main/assets)
# The generated R is compiled here: the compiler's excludes keep the source's own R tables out by
# the same path, and it holds only constants.
find "$t/generated-sources/r" -name '*.java' > "$t/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$t/classes" @"$t/r-sources.txt" 2>&1 | grep -v '^warning' || true
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.evvalio.unlock
P
