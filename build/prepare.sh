#!/usr/bin/env bash
# Prepares the build: AAR classes on the class path, the first-commit sources less the files
# kept out (build/out-of-build.txt), and the resources compiled by aapt into R.java and the APK
# that Robolectric loads. Run by Maven (generate-sources) from the project's root.
set -euo pipefail
T=target
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get install -y aapt android-framework-res >/dev/null
fi

# AARs: classes.jar into target/classes (test AARs into target/test-classes), res/ kept for aapt
mkdir -p $T/classes $T/test-classes $T/aar-res
for aar in $T/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -f "$T/aar/$name.aar" ] && [ ! -d "$T/aar-res/$name" ]; then
    mkdir -p "$T/aar-res/$name" && (cd "$T/aar-res/$name" && jar xf "$ROOT/$aar")
    (cd $T/test-classes && jar xf "$ROOT/$T/aar-res/$name/classes.jar" && rm -rf META-INF)
  fi
done
RES_ARGS=() ; PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$ROOT/$aar")
    (cd $T/classes && jar xf "$ROOT/$dir/classes.jar" && rm -rf META-INF)
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# sources: everything but the files kept out of the build
rm -rf $T/src-filtered && mkdir -p $T/src-filtered
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > $T/all-sources.txt
{ grep -v '^#' build/out-of-build.txt || true; } | sed 's|^src/main/java/||' | sed '/^$/d' | sort > $T/out.txt
comm -23 $T/all-sources.txt $T/out.txt > $T/in.txt
tar -C src/main/java -cf - -T "$PWD/$T/in.txt" | tar -C $T/src-filtered -xf -

# resources: R.java for every package the code imports R from, and the APK for Robolectric
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/test-config/com/android/tools
EXTRA=$(IFS=:; echo "com.mi.globallauncher:com.miui.launcher:miui.home.library:io.branch.search:${PKGS[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$EXTRA" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$ROOT/$T/resources.ap_
android_custom_package=com.miui.home
PROPS
