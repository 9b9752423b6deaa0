"""Rewrites the R.java of each AAR package (all but the app's and the R packages the code names)
as classes that extend the app's R classes, and makes the app's R classes open to that."""
import os, re, sys

root, app, kept = sys.argv[1], sys.argv[2], set(sys.argv[2:])
app_file = os.path.join(root, *app.split('.'), 'R.java')
text = open(app_file, encoding='utf-8').read()


def add_framework_attr(text, styleable, attr, attr_id):
    """Puts a framework attribute that aapt's API 29 framework lacks back into a styleable, in id
    order, with its index field; the fields after it move up by one."""
    m = re.search(r'int\[\] %s = \{([^}]*)\}' % styleable, text)
    if not m:
        return text
    ids = sorted([int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))] + [attr_id])
    pos = ids.index(attr_id)
    text = text[:m.start(1)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + text[m.end(1):]
    text = re.sub(r'(int %s_\w+ = )(\d+);' % styleable,
                  lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', text)
    field = 'int %s_android_%s = %d;' % (styleable, attr, pos)
    return re.sub(r'(int\[\] %s = \{)' % styleable, field + '\n        public static final \\1', text, 1)


# androidx.core reads android:lStar (API 31) of a colour state list item; the SDK that runs has it.
text = add_framework_attr(text, 'ColorStateListItem', 'lStar', 0x01010647)
kinds = re.findall(r'public static final class (\w+) \{', text)
open(app_file, 'w', encoding='utf-8').write(text.replace('public static final class ', 'public static class '))
for folder, _, files in os.walk(root):
    if 'R.java' not in files:
        continue
    package = os.path.relpath(folder, root).replace(os.sep, '.')
    if package in kept:
        continue
    body = ''.join(f'    public static class {k} extends {app}.R.{k} {{}}\n' for k in kinds)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
        f.write(f'package {package};\n\npublic final class R {{\n{body}}}\n')
