#!/bin/bash
# Called by pom.xml (generate-sources): unpacks each AAR that Maven copied to target/aars into
# target/classes, links the resources with Debian's aapt (R.java and target/resources.ap_, which
# Robolectric reads) and builds the native-lib stand-in of stubs/.
set -e
t=$1; java_home=$2
mkdir -p "$t/classes" "$t/native" "$t/generated-sources/r"
res=(); pkgs=
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$t/classes" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs=$pkgs${pkgs:+:}$p
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$pkgs"
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" stubs/native-lib.c \
  -o "$t/native/libnative-lib.so"
