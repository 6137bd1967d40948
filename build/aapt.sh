#!/bin/bash
# Unpacks the AARs that Maven copied (classes onto the class path, res/ for aapt), then links the
# app's resources with Debian's aapt v1 into target/resources.ap_ and the AARs' R classes.
set -euo pipefail
T="${1:-target}"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r"
pkgs=()
unpack() { # aar, classes dir
  local aar="$1" out="$2" name tmp
  name=$(basename "$aar" .aar)
  tmp="$T/aar-x/$name"
  rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out"
  if [ -d "$tmp/res" ] && [ "$out" = "$T/classes" ]; then
    rm -rf "$T/aar-res/$name"; cp -r "$tmp/res" "$T/aar-res/$name"
    # aapt v1 rejects two newer forms in values XML.
    find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec perl -pi \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="$1"/>#g;' \
      -e 's#<attr ([^>]*name="android:[^>]*)>#my $a = $1; $a =~ s/ ?format="[^"]*"//; "<attr $a>"#ge' {} +
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/*.aar; do [ -e "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do
  [ -e "$T/aar/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
args=()
for d in "$T"/aar-res/*/; do args+=(-S "$d"); done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I "$FW" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The project's own R.java is compiled; aapt's copy of it goes.
rm -f "$T/generated-sources/r/top/aaas/app/R.java"
