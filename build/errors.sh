#!/usr/bin/env bash
# Compiles the tree into its own build folder and lists the compiler's errors by source file.
# Usage: build/errors.sh NAME [PATH-FILTER]   (NAME: a private build folder /tmp/NAME-target, so that
# several people can compile at once; PATH-FILTER: a grep -E pattern on the source path)
set -u
name=${1:?name}; filter=${2:-.}
dir=/tmp/$name-target
cd "$(dirname "$0")/.."
mvn -o -q -B compile -Dbuild.dir="$dir" > "$dir.log" 2>&1
rc=$?
grep -E '^\[ERROR\] (file:|/)' "$dir.log" | sed -E "s#file://##; s#$dir/src/#src/main/java/#; s#^\[ERROR\] ##" | sort -u | grep -E "$filter"
grep -E '^\[ERROR\] (file:|/)' "$dir.log" | sort -u | wc -l | sed 's/^/total errors (all files): /'
[ $rc -eq 0 ] && echo "BUILD OK" || { grep -q 'ERROR.*\.(kt|java)' "$dir.log" || tail -20 "$dir.log"; }
