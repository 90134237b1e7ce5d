#!/usr/bin/env bash
# Run by Maven: the AARs' classes go to target/classes; aapt makes R.
set -e
cd target && rm -rf aarx gen && mkdir -p aarx gen classes
res=() pkgs=()
for a in dependency/*.aar; do
  d=aarx/$(basename $a .aar)
  unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && find $d/res -name 'values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} + && res+=(-S $d/res)
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pkgs[*]}") -J gen -F app.ap_
javac -nowarn -d classes $(find gen -name '*.java')
