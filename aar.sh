#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR that the pom lists (target/aars-*.txt),
# put its classes.jar into target/classes (test-only AARs into target/test-classes), and link
# the app's res with the AARs' res through aapt, which writes R and target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
compile=$(tr ':' '\n' < $t/aars-compile.txt)
res=() packages=()
n=0
for aar in $(tr ':' '\n' < $t/aars-test.txt); do
  d=$t/aar/$((n++))
  unzip -qo "$aar" -d $d
  if grep -qxF "$aar" <<< "$compile"; then
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
    [ -d $d/res ] && res+=(-S $d/res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
  else
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/test-classes
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/app.ap_
