#!/bin/bash
# Links src/main/res and the AARs' res/ with Debian's aapt (v1) against framework-res.apk: R.java for the
# app package (com.magictouch.evvavik), for the code's package (com.evvavik.evvavik) and for every AAR
# package, all with the same ids; a resource APK and test_config.properties for Robolectric.
# Also unzips the test-only AARs (androidx.test:monitor ...) for surefire.
set -euo pipefail
MAIN=$1; TARGET=$2; RPKG=$3; LIBAARS=$4
GEN=$TARGET/generated-sources/aapt
mkdir -p "$GEN" "$TARGET/test-classes/com/android/tools"
for f in "$TARGET"/aar-files/test/*.aar; do
  [ -e "$f" ] || continue; n=$(basename "$f" .aar)
  [ -d "$LIBAARS/$n" ] && continue
  d="$TARGET/aars/test/$n"; [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
done
S_ARGS=(-S "$MAIN/res"); PKGS=(com.evvavik.evvavik)
for d in "$LIBAARS"/*/; do
  [ -d "$d/res" ] || continue
  S_ARGS+=(-S "$d/res")
  PKGS+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" "${S_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$TARGET/resources.ap_"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$RPKG
P
