#!/usr/bin/env python3
"""Compiles every file of src/main/java and prints, per file, how many errors it still has.

Usage: compile_report.py CLASSPATH [--closure]

With --closure it also finds the largest set of files that compiles on its own (files without
errors whose references stay inside the set) and writes every other file into the pom's <excludes>.
"""
import collections
import glob
import os
import re
import subprocess
import sys
import tempfile

ERROR = re.compile(r'^(\S+\.java):\d+: error:', re.M)


def javac(classpath, files):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt') as args:
        args.write('\n'.join(files))
        args.flush()
        run = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-implicit:none',
                              '-proc:none', '-sourcepath', '', '-d', out, '-cp', classpath, '@' + args.name],
                             capture_output=True, text=True)
    return collections.Counter(os.path.relpath(f) for f in ERROR.findall(run.stderr)), run.stderr


def main(classpath, closure):
    generated = glob.glob('target/generated-sources/aapt/**/*.java', recursive=True)
    files = sorted(glob.glob('src/main/java/**/*.java', recursive=True))
    errors, _ = javac(classpath, files + generated)
    for f in files:
        if errors[f]:
            print(f'{errors[f]:6d}  {f}')
    print(f'{sum(errors.values())} errors in {len(errors)} of {len(files)} files')
    if closure:
        good = [f for f in files if not errors[f]]
        while True:
            errors, _ = javac(classpath, good + generated)
            if not errors:
                break
            good = [f for f in good if not errors[f]]
        print(f'{len(good)} files compile together; the others go into the pom\'s <excludes>')
        out = [f'                <exclude>{os.path.relpath(f, "src/main/java")}</exclude>' for f in files if f not in good]
        with open('pom.xml') as f:
            pom = f.read()
        pom = re.sub(r'(<excludes>\n.*?-->\n).*?(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(out) + m.group(2),
                     pom, count=1, flags=re.S)
        with open('pom.xml', 'w') as f:
            f.write(pom)


if __name__ == '__main__':
    main(sys.argv[1], '--closure' in sys.argv)
