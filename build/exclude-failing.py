#!/usr/bin/env python3
"""Finds the first-commit files that do not compile yet: compiles, adds each file the compiler reports an error in
to build/excluded.txt, and repeats until the rest compiles. Usage: build/exclude-failing.py [build dir]"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = sys.argv[1] if len(sys.argv) > 1 else '/tmp/exclude-target'
listing = os.environ.get('EXCLUDED_LIST', os.path.join(root, 'build/excluded.txt'))
excluded = set(l.strip() for l in open(listing) if l.strip() and not l.startswith('#')) if os.path.exists(listing) else set()
pattern = re.compile(r'^\[ERROR\] (?:file://)?' + re.escape(build) + r'/src/(\S+?\.(?:kt|java))')
while True:
    with open(listing, 'w') as out:
        out.write(''.join(sorted(e + '\n' for e in excluded)))
    run = subprocess.run(['mvn', '-o', '-q', '-B', 'compile', '-Dbuild.dir=' + build, '-Dexcluded.list=' + listing], cwd=root,
                         capture_output=True, text=True)
    failing = set()
    for line in run.stdout.splitlines():
        m = pattern.match(line)
        if m:
            failing.add(m.group(1))
    if run.returncode == 0:
        print('compiles with %d files excluded' % len(excluded))
        break
    new = {f for f in failing if os.path.exists(os.path.join(root, 'src/main/java', f))} - excluded
    if not new:
        print('\n'.join(l for l in run.stdout.splitlines() if l.startswith('[ERROR]'))[:5000])
        sys.exit('errors remain only in files that are not the first commit\'s')
    excluded |= new
    print('excluding %d more (%d in all)' % (len(new), len(excluded)), flush=True)
