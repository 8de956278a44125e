#!/usr/bin/env python3
"""Prepares the Android libraries for the Maven build and runs Debian's aapt.

Usage: android_res.py AARS_DIR TARGET_DIR

For each AAR in AARS_DIR: its classes.jar and libs/*.jar are unpacked into TARGET/aar-classes (the
class path of compile and tests), its res/ is copied into TARGET/aar-res/NAME with the rewrites that
aapt v1 needs (notes in README). Then aapt writes the R classes of the app and of every library into
TARGET/generated-sources/aapt and packs the resources into TARGET/resources.ap_ for Robolectric.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.dranomex.leader.eventreg'


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                jar.extract(name, dest)


def rewrite(path, text, macros):
    # aapt v1 knows neither <id name/> nor <macro>, API 31 attributes and colours, nor % dimens.
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'<macro name="[^"]*">.*?</macro>', '', text, flags=re.S)
    for _ in range(5):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'@android:color/system_\w+', '#FF808080', text)
    text = re.sub(r'<attr format="\w+" (name="android:\w+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([\w.]+)">([\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s+style="@style/Widget\.MaterialProgressBar[\w.]*"', '', text)
    if '/layout' in path:
        text = text.replace('"@id/', '"@+id/')
    return text


def main(aars, target):
    classes = os.path.join(target, 'aar-classes')
    res_root = os.path.join(target, 'aar-res')
    gen = os.path.join(target, 'generated-sources', 'aapt')
    for d in (classes, res_root, gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    packages, res_dirs, entries = [], [], {}
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            names = z.namelist()
            for name in names:
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    unpack_jar(z.read(name), classes)
            package = re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            packages.append(package)
            entries[aar[:-4]] = {n: z.read(n) for n in res}
    macros = {}
    for files in entries.values():
        for name, data in files.items():
            if name.endswith('.xml'):
                for m in re.finditer(r'<macro name="([\w.]+)">(.*?)</macro>', data.decode('utf-8'), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for lib, files in entries.items():
        for name, data in files.items():
            out = os.path.join(res_root, lib, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith('.xml'):
                data = rewrite(name, data.decode('utf-8'), macros).encode('utf-8')
            with open(out, 'wb') as f:
                f.write(data)
        res_dirs += ['-S', os.path.join(res_root, lib, 'res')]
    extra = sorted(set(packages) - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res'] + res_dirs + [
           '-I', FRAMEWORK, '--extra-packages', ':'.join(extra),
           '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    # androidx.core reads android:lStar (API 31), which framework-res lacks: it reads the app's lStar.
    for root, _, files in os.walk(gen):
        if 'R.java' in files:
            path = os.path.join(root, 'R.java')
            with open(path) as f:
                text = f.read()
            text = re.sub(r'(public static final int ColorStateListItem)(_lStar = \w+;)', r'\1\2 \1_android\2', text)
            with open(path, 'w') as f:
                f.write(text)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
