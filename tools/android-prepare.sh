#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Needs aapt, android-framework-res and unzip
# (tools/install-android-tools.sh installs them).
#   $1 = project basedir   $2 = build dir (target)   $3 = extra R packages (colon separated), given the app's full R
# Input: target/aar/{main,test}/*.aar, copied there by maven-dependency-plugin.
# Output:
#   target/classes, target/test-classes   <- classes.jar (+ libs/*.jar) of every main / test AAR
#   target/generated-sources/r            <- R.java: app package + $3 (full, by aapt) + each AAR package
#                                            that has resources (only the symbols of its R.txt, as AGP does)
#   target/android/resources.ap_          <- compiled resources, for Robolectric's binary resources mode
#   target/test-classes/com/android/tools/test_config.properties  <- tells Robolectric where they are
set -euo pipefail
BASE=$1; OUT=$2; EXTRA_PKGS=${3:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "ERROR: '$tool' not found. As root run tools/install-android-tools.sh (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES not found. As root run tools/install-android-tools.sh (apt-get install -y android-framework-res)" >&2; exit 1; }

# aapt (v1) rejects two things that aapt2-era resources contain: the <id name="x"/> shorthand, and
# several non-positional substitutions in one string ("%s ... %s"): rewrite them as <item type="id">, "%1$s ... %2$s"
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec perl -0pi -e '
    s{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<(string|item)(?=[\s>])[^>]*(?<!/)>)(.*?)(</\2>)}{
      my ($o, $t, $c) = ($1, $3, $4); my $re = qr/(%%)|%(?!\d+\$)([-#+ 0,(]*\d*(?:\.\d+)?[a-zA-Z])/;
      my $n = 0; while ($t =~ /$re/g) { $n++ unless defined $1 }
      if ($n > 1) { my $i = 0; $t =~ s/$re/defined $1 ? $1 : "%" . ++$i . "\$" . $2/ge }
      "$o$t$c" }gse' {} +
}

R_DIR=$OUT/generated-sources/r
rm -rf "$OUT/aar-unpacked" "$R_DIR" "$OUT/android"
mkdir -p "$OUT/aar-unpacked" "$R_DIR" "$OUT/android" "$OUT/classes" "$OUT/test-classes/com/android/tools"

cp -r "$BASE/src/main/res" "$OUT/android/res" && fix_res "$OUT/android/res"
res_args=(-S "$OUT/android/res")     # the first -S wins on duplicates: app before libraries
libs=()                              # "package R.txt" of each AAR that has resources
for scope in main test; do
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$OUT/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && fix_res "$dir/res" && res_args+=(-S "$dir/res")
      libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1) $dir/R.txt")
    fi
  done
done

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" -F "$OUT/android/resources.ap_" \
  -J "$R_DIR" ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} --output-text-symbols "$OUT/android"

# Library R classes: the library's own symbols (its R.txt), with the ids aapt gave them (target/android/R.txt)
for lib in "${libs[@]}"; do
  pkg=${lib%% *}; rtxt=${lib#* }; java=$R_DIR/${pkg//.//}/R.java
  [ -e "$java" ] && continue   # already generated in full (listed in $3)
  mkdir -p "$(dirname "$java")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if ((k in val) && !(k in seen)) { seen[k] = 1
        body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" } }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$OUT/android/R.txt" "$rtxt" > "$java"
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -n1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/android/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prepare: R for $app_pkg${EXTRA_PKGS:+ + $EXTRA_PKGS} + ${#libs[@]} AAR packages; $OUT/android/resources.ap_"
