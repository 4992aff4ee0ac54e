#!/usr/bin/env bash
# Android resource/AAR preparation for a Maven (no Gradle, no SDK) build.
#   $1 project basedir   $2 project build dir (target)   $3 framework-res.apk (aapt -I)
# Inputs : target/aar/main/*.aar (compile/runtime AARs), target/aar/all/*.aar (+ test-only AARs)
# Outputs: target/aar/unpacked/<aar>/        unpacked AARs (res/ etc.)
#          target/classes/                   classes.jar (+ libs/*.jar) of every main AAR
#          target/test-classes/              classes of test-only AARs (e.g. androidx.test:monitor)
#          target/generated-sources/aapt/    R.java for the app package and every library package
#          target/android/resources.ap_      aapt-linked resources apk (resources.arsc + compiled xml)
#          target/test-classes/com/android/tools/test_config.properties   (read by Robolectric)
set -euo pipefail
BASE=$1; OUT=$2; FW=${3:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
U=$OUT/aar/unpacked
GEN=$OUT/generated-sources/aapt
AND=$OUT/android

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$U" "$GEN" "$AND"
mkdir -p "$U" "$GEN" "$AND" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# a class of a served library that stubs/libs replaces (to add the members it lacks) is not unpacked:
# the replacement compiled into target/classes stands in its place
replaced=()
while IFS= read -r f; do
  c=${f#"$BASE/stubs/libs/"}; c=${c%.java}
  replaced+=("$c.class" "$c\$*.class")
done < <(find "$BASE/stubs/libs" -name '*.java' 2>/dev/null)

# unzip classes.jar + libs/*.jar of an unpacked AAR into a class directory (keep META-INF/*.kotlin_module)
extract_classes() { # dir dest
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' "${replaced[@]}" 2>/dev/null || [ $? -eq 11 ]  # 11: exclude not matched
  done
}

res_args=(); pkgs=()
shopt -s nullglob
for aar in "$OUT"/aar/main/*.aar; do
  n=$(basename "$aar" .aar); d=$U/$n
  unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$OUT/classes"
  # aapt v1 does not know the <id name="x"/> shorthand that newer AARs use in values*.xml
  { grep -rl --include='*.xml' '<id ' "$d/res" 2>/dev/null || true; } \
    | xargs -r sed -i 's#<id \(name="[^"]*"\)\s*/>#<item type="id" \1/>#g'
  # aapt v1 rejects a format on a framework attr inside <declare-styleable> (constraintlayout 2.0.x)
  { grep -rl --include='*.xml' '<attr format="[^"]*" name="android:' "$d/res" 2>/dev/null || true; } \
    | xargs -r sed -i 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g'
  # aapt2 accepts forward references to ids declared later in another layout; aapt v1 needs "@+id/"
  { grep -rl --include='*.xml' '"@id/' "$d"/res/layout* 2>/dev/null || true; } \
    | xargs -r sed -i 's#"@id/#"@+id/#g'
  # a library's code uses its own R (stripped from classes.jar): generate R for every package with resources
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
for aar in "$OUT"/aar/all/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$OUT/aar/main/$n.aar" ] && continue          # already on the main class path
  d=$U/$n
  unzip -q -o "$aar" -d "$d"
  extract_classes "$d" "$OUT/test-classes"
done

# library R classes that the code imports by mistake (they hold every id of the app)
pkgs+=(com.readystatesoftware.chuck com.nj.wellsign.young.wellsignsdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$AND/resources.ap_"
{ set +x; } 2>/dev/null

# Robolectric "build system API": binary resources come from the apk, manifest from the source tree
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$AND/resources.ap_
PROPS
echo "android-prep: $(ls "$OUT"/aar/main/*.aar | wc -l) main AARs, ${#pkgs[@]} R packages"
