#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes into target/classes (javac, kotlinc and surefire read
# them there), links the app's resources with the AARs' through Debian's aapt into R classes
# (com.lanvino.voip, com.lanvino.common and each AAR's package, all with the same ids) and the
# resource package that Robolectric loads through test_config.properties, and each variant's
# (src/variants/<name>/res over them) through test_config_<name>.properties.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$target/classes" "$target/aar"
res_dirs=()
packages=(com.lanvino.common)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # rc 11: nothing matched the exclusions, which is fine
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 'module-info.class' || [ $? -eq 11 ]; }
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# The build date that the trial check reads (R.string.app_build_date): the day this build ran.
gen_res=$target/generated-res
mkdir -p "$gen_res/values"
cat > "$gen_res/values/build_date.xml" <<EOF
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="app_build_date" translatable="false">$(date -u +%Y-%m-%d)</string>
</resources>
EOF

r_dir=$target/generated-sources/r
rm -rf "$r_dir" && mkdir -p "$r_dir"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
config=$target/test-config/com/android/tools
mkdir -p "$config" "$target/empty-assets"

# Links the app's resources into a resource package (-S folders given first take precedence) and
# writes what Robolectric loads to the properties file: the linked resources, the manifest and the
# package of R.
link() {
  local apk=$1 properties=$2
  shift 2
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    "$@" -S "$base/src/main/res" -S "$gen_res" "${res_dirs[@]}" \
    "${assets[@]}" \
    -I "$framework" \
    -F "$apk" \
    --custom-package com.lanvino.voip \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
  cat > "$properties" <<EOF
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=${assets[1]:-$target/empty-assets}
android_custom_package=com.lanvino.voip
EOF
}

link "$target/resources.ap_" "$config/test_config.properties" -J "$r_dir" --output-text-symbols "$target"
# com.lanvino.voip.Manifest is in the sources already
rm -f "$r_dir/com/lanvino/voip/Manifest.java"

# The variants: the same classes on other resources. src/variants/<name>/res overrides some of
# src/main/res and is linked into target/variants/<name>/resources.ap_; a test class runs on it with
# @RunWith(VariantTestRunner.class) and @Variant("<name>"). A variant only overrides resources, as
# new ones would change the ids compiled into the classes.
for variant in "$base"/src/variants/*/; do
  [ -d "$variant/res" ] || continue
  name=$(basename "$variant")
  out=$target/variants/$name
  mkdir -p "$out/r"
  link "$out/resources.ap_" "$config/test_config_$name.properties" -S "$variant/res" -J "$out/r" --output-text-symbols "$out"
  cmp -s "$target/R.txt" "$out/R.txt" || { echo "variant $name adds resources (their ids would differ)" >&2; exit 1; }
done
