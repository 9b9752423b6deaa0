"""Rewrites the R.java of each AAR package (all but the app's and the R packages the code names)
as classes that extend the app's R classes, and makes the app's R classes open to that."""
import os, re, sys

root, app, kept = sys.argv[1], sys.argv[2], set(sys.argv[2:])
app_file = os.path.join(root, *app.split('.'), 'R.java')
text = open(app_file, encoding='utf-8').read()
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
