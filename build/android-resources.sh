#!/usr/bin/env bash
# Does for the Maven build what the Android build tools would: Maven copies the AAR dependencies
# to target/aars (main/ and test/), and this script
# - unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs: target/test-classes);
# - copies each AAR's res/, dropping the framework attributes that Debian's aapt (API 29) lacks;
# - runs aapt over the app's res/ and the libraries' res/: com.velrilix.lasexta.R and the compiled
#   resources (target/resources.ap_), and an R class for each library package from its R.txt;
# - writes com/android/tools/test_config.properties, through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.velrilix.lasexta
R_DIR=$T/generated-sources/r
rm -rf $T/aar "$R_DIR"
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools "$R_DIR"

# The attributes that the framework of aapt's -I knows.
aapt dump resources $FRAMEWORK | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' \
  | sort -u > $T/aar/framework-attrs.txt

res_args=()
libraries=()
unpack() { # aar, classes directory
  local dir=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
  if [ -s "$dir/R.txt" ]; then libraries+=("$dir"); fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
}
for aar in $T/aars/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars/test/*.aar; do unpack "$aar" $T/test-classes; done

# The resources for API 30 and later name what the framework of API 29 lacks: they are left out.
find $T/aar -regextype egrep -regex '.*/res/[^/]*-v(3[0-9]|[4-9][0-9])' -type d -prune -exec rm -rf {} +
# Drops what names an android: attribute unknown to the framework: the attribute where it is one,
# the line where a style item names it; a styleable that lists one keeps its slot (and the index
# that the library's code reads) as an attribute of its own, android_<name>, which nothing sets.
# Writes <id> as <item type="id">, declares no format for the framework's attributes, writes a
# fraction dimen as an item, and lets a layout name an id before the view that declares it (@+id),
# as aapt wants.
find $T/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r perl -i -ne '
  BEGIN { open my $f, "<", "'$T'/aar/framework-attrs.txt" or die; while (<$f>) { chomp; $known{$_} = 1 }
          $any = "reference|string|color|dimension|boolean|integer|float|fraction" }
  next if /<item name="android:(\w+)"/ && !$known{$1};
  s/\s+android:(\w+)="[^"]*"/$known{$1} ? $& : ""/ge;
  s/<id name=/<item type="id" name=/g;
  s/<attr format="[^"]*" name="android:/<attr name="android:/g;
  s/<attr name="android:(\w+)"\/>/$known{$1} ? $& : "<attr name=\"android_$1\" format=\"$any\"\/>"/ge;
  s/<dimen name="(\w+)">([\d.]+%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};
  print;'

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -I $FRAMEWORK \
  -J "$R_DIR" --output-text-symbols $T/aar -F $T/resources.ap_

# Each library package's R class holds its own symbols, with the values that aapt gave them above
# (0 for those of the resources left out).
declare -A symbols
for dir in "${libraries[@]}"; do
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ "$package" != "$APP_PACKAGE" ]; then symbols[$package]+=" $dir/R.txt"; fi
done
for package in "${!symbols[@]}"; do
  mkdir -p "$R_DIR/${package//.//}"
  awk -v package="$package" '
    NR == FNR { merged[$2 " " $3] = $0; next }
    { key = $2 " " $3; if (seen[key]++) next
      line = (key in merged) ? merged[key] : $1 " " $2 " " $3 " " ($1 == "int[]" ? "{ }" : "0")
      split(line, f, " "); types[f[2]] = 1
      value = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      fields[f[2]] = fields[f[2]] "    public static " f[1] " " f[3] " = " value ";\n" }
    END { print "package " package ";\n\npublic final class R {"
          for (type in types) print "  public static final class " type " {\n" fields[type] "  }"
          print "}" }' $T/aar/R.txt ${symbols[$package]} > "$R_DIR/${package//.//}/R.java"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPERTIES
