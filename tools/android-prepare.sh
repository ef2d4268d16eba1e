#!/bin/bash
# android-prepare.sh BASEDIR TARGETDIR
# - unpacks every AAR copied to TARGET/aars into TARGET/aar/<name>/
# - extracts classes.jar (+ libs/*.jar) into TARGET/classes (test-only AARs into TARGET/test-classes)
# - links app res + all AAR res with Debian aapt against framework-res.apk -> R.java + resources.ap_
# - writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY='^(monitor|espresso-idling-resource|core-runtime-.*-test)-'
rm -rf "$T/aar" "$T/generated-sources/r"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S_ARGS=(); PKGS=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  dest="$T/classes"; if [[ $n =~ $TEST_ONLY ]]; then dest="$T/test-classes"; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  [[ $n =~ $TEST_ONLY ]] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is a source file of the project with fixed ids (pinned in res/values/public.xml)
  [ "$pkg" = androidx.cardview ] || PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" "${S_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
echo "android-prepare: ${#PKGS[@]} AARs, R for $PKG"
