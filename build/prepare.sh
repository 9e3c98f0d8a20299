#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs (classes into
# target/classes, res/ for aapt), copies the compiled sources (src/main/java
# less build/excluded.txt) to target/app-src, runs Debian's aapt to make R and
# the resource package, and points Robolectric at them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
fw=/usr/share/android-framework-res/framework-res.apk
# start from clean class folders, so that no class of a file now left out lingers
rm -rf "$t/kotlin-classes" "$t/classes" "$t/aar-x"
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

# 1. AARs
pkgs=()
resargs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  if [ ! -d "$x" ]; then
    mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    # aapt knows <item type="id"/> only
    if [ -d "$x/res" ]; then
      grep -rlE '<id name=|format="[a-z|]+" name="android:' "$x/res" | xargs -r sed -i -E \
        -e 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' -e 's|<attr format="[a-z|]+" name="android:|<attr name="android:|g' || true
    fi
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    pkgs+=("$pkg"); resargs+=(-S "$x/res")
  fi
done

# 2. sources in the build
rm -rf "$t/app-src"
cp -r "$root/src/main/java" "$t/app-src"
# library stand-ins (stubs/lib) are compiled with the app
[ -d "$root/stubs/lib" ] && cp -r "$root/stubs/lib/." "$t/app-src/"
{ grep -vE '^\s*(#|$)' "$root/build/excluded.txt" || true; } | sed -E 's/\s+#.*//' | while read -r f; do rm -f "$t/app-src/$f"; done

# 3. R and the resource package; aapt wants every @id/x that is only referenced declared
mkdir -p "$t/res-ids/values"
{ echo '<resources>'
  cat "$root"/src/main/res/*/*.xml "$t"/aar-x/*/res/*/*.xml 2>/dev/null | grep -oE '"@id/[A-Za-z0-9_]+"' | sort -u | sed -E 's|"@id/(.*)"|<item type="id" name="\1"/>|'
  echo '</resources>'; } > "$t/res-ids/values/ids.xml"
resargs+=(-S "$t/res-ids")
extra=$(printf '%s:' app app.feeds.social app.modules.socialfeed com.ralvitia.commonlibrary com.welmelio.findmodule "${pkgs[@]}")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resargs[@]}" "${assets[@]}" -I "$fw" \
  -J "$t/generated-sources/r" --extra-packages "${extra%:}" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.welmelio.mycity.qa
PROPS
