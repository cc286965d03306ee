#!/usr/bin/env python3
"""Dev tool: compile, and name in left-out.txt every source that fails, until the build compiles.
Usage: tools/leave-out.py [--once]   (run from the project root; uses mvn -o compile)"""
import re, subprocess, sys
ERR = re.compile(r'^\[ERROR\] (?:file://)?/\S*?/target/app-src/(\S+?\.(?:kt|java))[:\[](?:\d+[:,]\d+\]?)?\s*(.*)$')
while True:
    out = subprocess.run(['mvn', '-B', '-ntp', '-o', 'clean', 'compile'], capture_output=True, text=True).stdout
    bad = {}
    for line in out.splitlines():
        m = ERR.match(line)
        if m and m.group(1) not in bad:
            bad[m.group(1)] = m.group(2).strip()[:100]
    if 'BUILD SUCCESS' in out:
        print('compiles'); break
    if not bad:
        print(out[-3000:]); sys.exit(1)
    with open('left-out.txt', 'a') as f:
        for p, why in sorted(bad.items()):
            f.write(f'src/main/java/{p}  does not compile yet: {why}\n')
    print(f'left out {len(bad)} more')
    if '--once' in sys.argv: break
