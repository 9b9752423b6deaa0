"""Opens each AAR in TARGET/aar-files: its classes.jar and libs/*.jar are unpacked into
TARGET/classes (with the .kotlin_module files that Kotlin finds top-level functions by, and
support-library names renamed as Jetifier would), its manifest and res into TARGET/aars/NAME. Debian's framework-res is API 29,
so the attributes and folders that the AARs take from newer platforms are dropped from res."""
import io, os, re, subprocess, sys, zipfile

out = sys.argv[1]
classes = os.path.join(out, 'classes')
NEWER_QUALIFIER = re.compile(r'-v(3[0-9]|[4-9][0-9])(-|$)')
KNOWN = set(re.findall(r'android:attr/(\w+)', subprocess.run(
    ['aapt', 'dump', 'resources', '/usr/share/android-framework-res/framework-res.apk'],
    capture_output=True, text=True).stdout))
NEWER_ATTRS = re.compile(r'\s+android:(\w+)="[^"]*"')
NEWER_ITEMS = re.compile(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>')
NEWER_STYLEABLE_ATTRS = re.compile(r'\s*<attr (?:format="[^"]*" )?name="android:(\w+)"\s*/>')


def drop_newer(pattern, text):
    return pattern.sub(lambda m: m.group(0) if m.group(1) in KNOWN else '', text)
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
FRACTION_DIMEN = re.compile(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>')
ANDROID_ATTR_FORMAT = re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"')


def older_form(text, macros):
    """aapt 1 knows no <macro> (its uses get its value), no <id> tag, no
    fraction in <dimen> and no format on android: attrs."""
    text = MACRO.sub('', text)
    text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
    text = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
    for pattern in (NEWER_ATTRS, NEWER_ITEMS, NEWER_STYLEABLE_ATTRS):
        text = drop_newer(pattern, text)
    return text

# Libraries built against the old support library name its classes; Jetifier's renames for them.
SUPPORT_RENAMES = [(a.encode(), b.encode()) for a, b in (
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
)]
SLOTS = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    """Renames support-library classes in a class file's constant pool."""
    if b'android/support/' not in data:
        return data
    out, pos, count = bytearray(data[:10]), 10, int.from_bytes(data[8:10], 'big')
    index = 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_RENAMES:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SLOTS[tag]]
            pos += 1 + SLOTS[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack_jar(data, prefix, rename=False, replace=False):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                continue
            # module files of different AARs share names (core_release.kotlin_module): keep each
            target = os.path.join(classes, entry.replace('META-INF/', 'META-INF/' + prefix + '-', 1))
            if replace or not os.path.exists(target):
                os.makedirs(os.path.dirname(target), exist_ok=True)
                content = jar.read(entry)
                if rename and entry.endswith('.class'):
                    content = jetify(content)
                with open(target, 'wb') as f:
                    f.write(content)

folder = os.path.join(out, 'aar-files')
for name in sorted(os.listdir(folder)):
    if not name.endswith('.aar'):
        continue
    dest = os.path.join(out, 'aars', name[:-4])
    stamp = os.path.join(dest, '.opened')
    # an AAR newer than its stamp is another version: it is opened again over the old one
    reopen = os.path.exists(stamp)
    if reopen and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(folder, name)):
        continue
    with zipfile.ZipFile(os.path.join(folder, name)) as aar:
        macros = {}
        for entry in aar.namelist():
            if entry.startswith('res/values') and entry.endswith('.xml'):
                macros.update(MACRO.findall(aar.read(entry).decode('utf-8')))
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                unpack_jar(aar.read(entry), name[:-4], rename=not name.startswith(('androidx.', 'com.google.')), replace=reopen)
            elif entry == 'AndroidManifest.xml' or (entry.startswith('res/') and not entry.endswith('/')):
                parts = entry.split('/')
                if len(parts) > 2 and NEWER_QUALIFIER.search(parts[1]):
                    continue
                data = aar.read(entry)
                if entry.endswith('.xml') and entry.startswith('res/'):
                    text = older_form(data.decode('utf-8'), macros)
                    if parts[1].startswith('layout'):  # aapt 1 wants ids declared before use
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                target = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as f:
                    f.write(data)
    os.makedirs(dest, exist_ok=True)
    open(stamp, 'w').close()
