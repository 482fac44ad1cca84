#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AAR libraries, puts their classes on the class
# path (target/classes), compiles the app's and the AARs' resources with Debian's aapt into R and
# target/resources.ap_, writes an R for each library package, and tells Robolectric where the
# manifest and the resources are.
# Usage: resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
T=$PWD/target
gen=$T/generated-sources/aapt
mkdir -p "$T/aars" "$T/classes" "$gen" "$T/test-classes/com/android/tools"

resdirs=()
assetdirs=()
pkgs=()
for aar in $(tr ':' '\n' < "$T/aar-paths.txt"); do
  d=$T/aars/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt 1 can't read some aapt2-era syntax: rewrite the unpacked copies.
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    touch "$d/.done"
  fi
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  [ -d "$d/assets" ] && assetdirs+=(-A "$d/assets")
  rm -rf "$T/classes/META-INF"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resdirs[@]}" -A src/main/assets "${assetdirs[@]}" -J "$gen" -F "$T/resources.ap_"

# The app's R keeps constant ids (switch and annotations need them); its nested classes are made
# non-final so that each library's R can extend them and resolve its fields through them.
app_r=$gen/com/vellanor/bitsense/R.java
sed -i 's/public static final class/public static class/' "$app_r"
types=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = com.vellanor.bitsense ] && continue
  dir=$gen/${pkg//.//}
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends com.vellanor.bitsense.R.$t {}"; done
    echo "}"
  } > "$dir/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.vellanor.bitsense
EOF
