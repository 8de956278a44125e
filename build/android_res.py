#!/usr/bin/env python3
"""Prepares the Android libraries for the Maven build and runs Debian's aapt.

Usage: android_res.py AARS_DIR TARGET_DIR

For each AAR in AARS_DIR: its classes.jar and libs/*.jar are unpacked into TARGET/aar-classes (the
class path of compile and tests), its res/ is copied into TARGET/aar-res/NAME with the rewrites that
aapt v1 needs (notes in README). Then aapt writes the R classes of the app and of every library into
TARGET/generated-sources/aapt and packs the resources and the app's assets into TARGET/resources.ap_
for Robolectric.
"""
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.dranomex.leader.eventreg'


# material-dialogs 0.9.6 and its progress bars were built on the support library, which AndroidX
# replaces: their classes and layouts are pointed at the AndroidX names, as Android's Jetifier does.
JETIFIED = ('com.afollestad.materialdialogs', 'me.zhanghai.android.materialprogressbar')
SUPPORT = [('android/support/annotation/', 'androidx/annotation/'),
           ('android/support/v4/content/', 'androidx/core/content/'),
           ('android/support/v4/graphics/', 'androidx/core/graphics/'),
           ('android/support/v4/util/', 'androidx/collection/'),
           ('android/support/v4/view/', 'androidx/core/view/'),
           ('android/support/v7/widget/AppCompat', 'androidx/appcompat/widget/AppCompat'),
           ('android/support/v7/widget/TintTypedArray', 'androidx/appcompat/widget/TintTypedArray'),
           ('android/support/v7/widget/', 'androidx/recyclerview/widget/')]


def jetify_text(text, separator='/'):
    for old, new in SUPPORT:
        text = text.replace(old.replace('/', separator), new.replace('/', separator))
    return text


def jetify_class(data):
    """Renames the support-library classes in a class file's constant pool (its UTF-8 entries)."""
    out, pos = bytearray(data[:10]), 10
    count, index = struct.unpack('>H', data[8:10])[0], 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = jetify_text(data[pos + 3:pos + 3 + length].decode('latin-1')).encode('latin-1')
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack_jar(data, dest, jetify):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                path = os.path.join(dest, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(jetify_class(jar.read(name)) if jetify else jar.read(name))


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
    if '/layout' in path:
        text = jetify_text(text.replace('"@id/', '"@+id/'), '.')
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
            package = re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            for name in names:
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    unpack_jar(z.read(name), classes, package in JETIFIED)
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
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-A', 'src/main/assets'] + res_dirs + [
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
