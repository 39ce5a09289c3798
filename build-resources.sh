#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that it copied into target/aar (the app's) and
# target/test-aar (the tests'), puts their classes into target/classes and target/test-classes,
# then makes R and the resource package target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")"
unpack() {
    for aar in target/$1/*.aar; do
        dir=${aar%.aar}
        mkdir -p "$dir" target/$2
        (cd "$dir" && jar xf "../$(basename "$aar")")
        (cd target/$2 && jar xf "../../$dir/classes.jar")
    done
}
unpack aar classes
unpack test-aar test-classes
res=
packages=
for dir in target/aar/*/; do
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${packages#:}"
