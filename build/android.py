#!/usr/bin/env python3
"""Android steps of the Maven build (run from the project root by maven-antrun-plugin).

1. Unpacks each AAR in target/aars (classes.jar, libs/*.jar, res/, manifest) to target/aar/<name>/.
2. Rewrites the libraries' resources in a copy so that Debian's aapt v1 (API 29 framework) reads them.
3. Pins the app's resource ids to the values in R.java through a generated public.xml.
4. Runs aapt: target/resources.apk for Robolectric, and an R class for each library package.
5. Writes com/android/tools/test_config.properties for Robolectric's binary resources.
"""
import glob, os, re, shutil, struct, subprocess, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_R = 'src/main/java/com/velteria/ihabit/R.java'
T = 'target'


# aapt v1 insists that attr is its first type (id 1), while the app's ids (R.java) have attr at type 4
# and anim at type 1. aapt runs with those two type ids swapped; the apk and the R classes it writes
# are swapped back after it.
def swap_id(value):
    return value ^ 0x50000 if value >> 16 in (0x7f01, 0x7f04) else value


def swap(hex_id):
    return '0x%08x' % swap_id(int(hex_id, 16))


def swap_at(data, offset):
    struct.pack_into('<I', data, offset, swap_id(struct.unpack_from('<I', data, offset)[0]))


def swap_value(data, offset):  # a Res_value whose data is a reference or an attribute
    if data[offset + 3] in (1, 2, 7, 8):
        swap_at(data, offset + 4)


def chunks(data, start, end):
    while start < end:
        kind, header, size = struct.unpack_from('<HHI', data, start)
        yield start, kind, header, size
        start += size


def swap_arsc(data):
    for package, kind, header, size in chunks(data, 12, len(data)):
        if kind != 0x0200:
            continue
        pool = package + struct.unpack_from('<I', data, package + 268)[0]
        first, fourth = pool + 28, pool + 28 + 12  # type names: index 0 is id 1, index 3 is id 4
        data[first:first + 4], data[fourth:fourth + 4] = data[fourth:fourth + 4], data[first:first + 4]
        for chunk, kind, header, size in chunks(data, package + header, package + size):
            if kind in (0x0201, 0x0202) and data[chunk + 8] in (1, 4):
                data[chunk + 8] ^= 5
            if kind != 0x0201:
                continue
            count, entries = struct.unpack_from('<II', data, chunk + 12)
            for i in range(count):
                offset = struct.unpack_from('<I', data, chunk + header + 4 * i)[0]
                if offset == 0xFFFFFFFF:
                    continue
                entry = chunk + entries + offset
                entry_size, flags = struct.unpack_from('<HH', data, entry)
                if not flags & 1:
                    swap_value(data, entry + entry_size)
                    continue
                swap_at(data, entry + 8)
                for m in range(struct.unpack_from('<I', data, entry + 12)[0]):
                    swap_at(data, entry + entry_size + 12 * m)
                    swap_value(data, entry + entry_size + 12 * m + 4)


def swap_xml(data):
    for chunk, kind, header, size in chunks(data, 8, len(data)):
        if kind == 0x0180:
            for offset in range(chunk + header, chunk + size, 4):
                swap_at(data, offset)
        elif kind == 0x0102:
            start, attr_size, count = struct.unpack_from('<HHH', data, chunk + header + 8)
            for a in range(count):
                swap_value(data, chunk + header + start + a * attr_size + 12)
        elif kind == 0x0104:
            swap_value(data, chunk + header + 4)


def swap_apk(apk):
    with zipfile.ZipFile(apk) as z:
        items = [(info, bytearray(z.read(info))) for info in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, data in items:
            if info.filename == 'resources.arsc':
                swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                swap_xml(data)
            z.writestr(info, bytes(data))


def swap_r(folder):
    for path in glob.glob(f'{folder}/**/R.java', recursive=True):
        text = open(path, encoding='utf-8').read()
        open(path, 'w', encoding='utf-8').write(re.sub(r'0x7f0[14][0-9a-f]{4}', lambda m: swap(m.group(0)), text))


SUPPORT_PACKAGES = set()


def unpack():
    libs = []
    for aar in sorted(glob.glob(f'{T}/aars/*.aar')):
        out = f'{T}/aar/' + os.path.basename(aar)[:-4]
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out, [n for n in z.namelist() if n == 'classes.jar' or n == 'AndroidManifest.xml'
                                   or n.startswith('libs/') and n.endswith('.jar') or n.startswith('res/')])
        manifest = f'{out}/AndroidManifest.xml'
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        # The old support library and android.arch share attr names with AndroidX in other formats.
        if os.path.isdir(f'{out}/res') and not package.startswith(('android.support', 'android.arch')):
            libs.append((out, package))
        elif package.startswith('android.support'):
            SUPPORT_PACKAGES.add(package)  # their R is written from the AndroidX table: same names
    return libs


def framework_attrs():
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', dump))


def rewrite(text, attrs, layout, macros):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    missing = lambda m: m.group(1) not in attrs
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: '' if missing(m) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: '' if missing(m) else m.group(0), text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if missing(m) else m.group(0), text)
    if layout:
        text = text.replace('"@id/', '"@+id/')

    def once(m):  # a repeated android: attr in one declare-styleable is kept once
        seen = set()
        return re.sub(r'\s*<attr name="(android:\w+)"\s*/>',
                      lambda a: '' if a.group(1) in seen or seen.add(a.group(1)) else a.group(0), m.group(0))
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', once, text, flags=re.S)
    for name, value in macros.items():
        text = text.replace(f'@macro/{name}', value.strip())
    return text


def library_res(libs):
    attrs = framework_attrs()
    dirs = []
    for out, _ in libs:
        dest = f'{T}/libres/' + os.path.basename(out)
        if not os.path.isdir(dest):
            rewrite_dir(out, dest, attrs)
        if os.listdir(dest):
            dirs.append(dest)
    return dirs


def rewrite_dir(out, dest, attrs):
    os.makedirs(dest)
    macros = {}
    for values in glob.glob(f'{out}/res/values*/*.xml'):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()))
    for folder in os.listdir(f'{out}/res'):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 30:
            # Layouts that only such a folder holds (Glance's API 33 ones) stay, in the base folder,
            # so that the library's R names them.
            if folder[:version.start()] == 'layout':
                os.makedirs(f'{dest}/layout', exist_ok=True)
                for f in set(os.listdir(f'{out}/res/{folder}')) - set(os.listdir(f'{out}/res/layout')):
                    text = rewrite(open(f'{out}/res/{folder}/{f}', encoding='utf-8').read(), attrs, True, macros)
                    open(f'{dest}/layout/{f}', 'w', encoding='utf-8').write(text)
            continue
        os.makedirs(f'{dest}/{folder}', exist_ok=True)
        for f in os.listdir(f'{out}/res/{folder}'):
            src = f'{out}/res/{folder}/{f}'
            if f.endswith('.xml'):
                text = rewrite(open(src, encoding='utf-8').read(), attrs, folder.startswith('layout'), macros)
                open(f'{dest}/{folder}/{f}', 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(src, f'{dest}/{folder}/{f}')


def defined(res):
    """(type, name) of every resource that the app's res/ defines."""
    found = set()
    for path in glob.glob(f'{res}/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        text = open(path, encoding='utf-8', errors='ignore').read() if path.endswith('.xml') else ''
        found |= {('id', i) for i in re.findall(r'@\+id/(\w+)', text)}
        if folder != 'values':
            found.add((folder, os.path.basename(path).split('.')[0]))
            continue
        for tag, name in re.findall(r'<(string|color|dimen|style|attr|bool|integer|string-array|array)\s+name="([^"]+)"', text):
            found.add(({'string-array': 'array'}.get(tag, tag), name.replace('.', '_')))
        found |= set(re.findall(r'<item type="(\w+)" name="([^"]+)"', text))
    return found


def app_res():
    res = f'{T}/appres'
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree('src/main/res', res)
    have = defined(res)
    styles = {n.replace('.', '_'): n for n in re.findall(r'<style\s+name="([^"]+)"', ''.join(
        open(p, encoding='utf-8').read() for p in glob.glob(f'{res}/values*/*.xml')))}
    lines = []
    kind = None
    for line in open(APP_R, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+);', line)
        if m and kind != 'styleable' and (kind, m.group(1)) in have:
            name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
            lines.append(f'  <public type="{kind}" name="{name}" id="{swap(m.group(2))}"/>')
    lines.append('  <public type="anim" name="abc_fade_in" id="0x7f040000"/>')  # anim takes attr's type 4
    open(f'{res}/values/public.xml', 'w', encoding='utf-8').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    return res


def main():
    libs = unpack()
    lib_dirs = library_res(libs)
    res = app_res()
    gen = f'{T}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, p in libs} | SUPPORT_PACKAGES)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-m', '-J', gen, '-M', 'src/main/AndroidManifest.xml',
           '-I', FRAMEWORK, '-F', f'{T}/resources.apk', '--extra-packages', ':'.join(packages), '-S', res]
    for d in lib_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)
    swap_apk(f'{T}/resources.apk')
    swap_r(gen)
    # android:lStar is left out (the API 29 framework lacks it): AndroidX reads app:lStar when it is absent.
    for path in glob.glob(f'{gen}/**/R.java', recursive=True):
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_lStar = (\d+);)',
                      r'\1\n\2public static final int ColorStateListItem_android_lStar = \3;', text)
        open(path, 'w', encoding='utf-8').write(text)
    os.remove(f'{gen}/com/velteria/ihabit/R.java')  # the app's R is src/main/java/com/velteria/ihabit/R.java
    config = f'{T}/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    root = os.path.abspath(T)
    with open(f'{config}/test_config.properties', 'w') as f:
        f.write(f'android_resource_apk={root}/resources.apk\nandroid_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                f'android_merged_assets={os.path.abspath("src/main/assets")}\nandroid_custom_package=com.velteria.ihabit\n')


main()
