#!/usr/bin/env python3
"""Finds the source files that don't compile yet and writes them into pom.xml's left-out list.

Compiles src/main/java (less the files kept out for good, the second list in pom.xml) with stubs/
and the generated R classes the way the build does, Kotlin first and then Java, drops every file
with an error and compiles again until all that is left compiles. Then it rewrites what stands
between the BEGIN/END LEFT-OUT markers of pom.xml.

  python3 scripts/left-out.py            find the list and write it into pom.xml
  python3 scripts/left-out.py --check    only print the files that fail, with their first errors
  python3 scripts/left-out.py --why F    print the errors of file F (a path under src/main/java)
  python3 scripts/left-out.py --errors [PREFIX]
                                         the real errors: javac over every file (after dropping the
                                         Kotlin files that fail), not those a left-out file causes in
                                         the files that use it; only files under PREFIX if given

Run `mvn -q generate-sources` first when the resources changed (it makes R).
"""
import os, re, subprocess, sys, glob, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
TARGET = os.path.join(ROOT, 'target')
WORK = os.path.join(TARGET, 'left-out')
POM = os.path.join(ROOT, 'pom.xml')
M2 = os.path.expanduser('~/.m2/repository')
KOTLIN = '2.2.21'


def pom_list(name):
    text = open(POM).read()
    m = re.search(r'<!-- BEGIN %s -->(.*?)<!-- END %s -->' % (name, name), text, re.S)
    return re.findall(r'<exclude name="([^"]+)"/>', m.group(1)) if m else []


def write_pom_list(name, files):
    text = open(POM).read()
    m = re.search(r'( *)<!-- BEGIN %s -->.*?<!-- END %s -->' % (name, name), text, re.S)
    ind = m.group(1)
    body = ''.join('%s<exclude name="%s"/>\n' % (ind, f) for f in sorted(files))
    new = '%s<!-- BEGIN %s -->\n%s%s<!-- END %s -->' % (ind, name, body, ind, name)
    open(POM, 'w').write(text[:m.start()] + new + text[m.end():])


def classpath():
    out = os.path.join(TARGET, 'classpath.txt')
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out],
                   cwd=ROOT, check=True)
    jars = [j for j in open(out).read().strip().split(os.pathsep) if j.endswith('.jar')]
    return [os.path.join(TARGET, 'classes')] + jars


def kotlin_compiler_cp():
    names = ['org/jetbrains/kotlin/kotlin-compiler-embeddable/%s' % KOTLIN,
             'org/jetbrains/kotlin/kotlin-stdlib/%s' % KOTLIN,
             'org/jetbrains/kotlin/kotlin-script-runtime/%s' % KOTLIN,
             'org/jetbrains/kotlin/kotlin-daemon-embeddable/%s' % KOTLIN,
             'org/jetbrains/kotlin/kotlin-reflect/*', 'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*',
             'org/jetbrains/intellij/deps/trove4j/*', 'org/jetbrains/annotations/13.0']
    jars = []
    for n in names:
        found = sorted(glob.glob(os.path.join(M2, n, '*.jar')))
        found = [j for j in found if not j.endswith(('-sources.jar', '-javadoc.jar'))]
        if found:
            jars.append(found[-1])
    return jars


def processor_path():
    """The annotation processors pom.xml names (annotationProcessorPaths), from ~/.m2."""
    text = open(POM).read()
    jars = []
    for g, a, v in re.findall(r'<path><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>'
                              r'<version>([^<]+)</version></path>', text):
        jar = os.path.join(M2, g.replace('.', '/'), a, v, '%s-%s.jar' % (a, v))
        if not os.path.exists(jar):
            subprocess.run(['mvn', '-q', '-B', 'dependency:get', '-Dartifact=%s:%s:%s' % (g, a, v)],
                           cwd=ROOT, check=True)
        jars.append(jar)
    return jars


def rel(path):
    path = os.path.realpath(os.path.join(ROOT, path))
    for base in (SRC,):
        if path.startswith(base + os.sep):
            return os.path.relpath(path, base)
    return None


def errors_by_file(output, pattern):
    """{file: [error text]}; an error's text runs to the next error line."""
    found, current = {}, None
    for line in output.splitlines():
        m = pattern.match(line)
        if m:
            current = found.setdefault(m.group(1), [])
            current.append(line)
        elif current is not None and current and re.match(r'^\s+(symbol|location):', line):
            current[-1] += '\n' + line
    return found


R_TYPES = 'string|id|layout|drawable|color|dimen|menu|xml|raw|styleable|array|attr|anim|integer|style|plurals|bool'


def reasons(lines):
    """The names a file's errors point at: classes, packages, R fields, then members."""
    names, members = set(), set()
    for e in lines:
        for m in re.finditer(r'symbol:\s+class (\w+)', e):
            names.add(m.group(1))
        for m in re.finditer(r'symbol:\s+variable (\w+)\n\s+location: class (%s)$' % R_TYPES, e, re.M):
            names.add('R.%s.%s' % (m.group(2), m.group(1)))
        for m in re.finditer(r'symbol:\s+variable ([A-Z]\w*[a-z]\w*)\n\s+location: class', e):
            names.add(m.group(1))
        for m in re.finditer(r'symbol:\s+(?:method|variable) (\w+)(?:\([^)]*\))?\n\s+location: '
                             r'(?:class|interface|variable \w+ of type) ([\w.]+)', e):
            if m.group(2) not in R_TYPES.split('|'):
                members.add('%s.%s' % (m.group(2).split('.')[-1], m.group(1)))
        for m in re.finditer(r'package ([\w.]+) does not exist', e):
            names.add(m.group(1) + '.*')
        for m in re.finditer(r"unresolved reference '(\w+)'", e):
            names.add(m.group(1))
    return names or members


def write_readme(left_out):
    """README.md's left-out section: a line a folder, with what its files wait for."""
    readme = os.path.join(ROOT, 'README.md')
    text = open(readme).read()
    m = re.search(r'<!-- BEGIN LEFT-OUT -->.*?<!-- END LEFT-OUT -->', text, re.S)
    if not m:
        return
    tree = set()
    for dp, _, fs in os.walk(SRC):
        tree |= {os.path.splitext(f)[0].split('.')[0] for f in fs}
    folders = {}
    for f, lines in left_out.items():
        folders.setdefault(os.path.dirname(f), []).append(reasons(lines))
    out = ['<!-- BEGIN LEFT-OUT -->', '',
           '| folder (under src/main/java) | files | what they wait for (missing; *left out*: a class of the tree still on the list) |',
           '|---|---|---|']
    for d in sorted(folders):
        names = set().union(*folders[d])
        missing = sorted((n for n in names if n.split('.')[0] not in tree or n.startswith('R.')),
                         key=lambda n: (n.startswith('R.'), n))
        waiting = sorted(n for n in names if n not in missing)
        shown = missing[:14] + ['*%s*' % n for n in waiting[:8]]
        more = len(missing) + len(waiting) - len(shown)
        out.append('| %s | %d | %s%s |' % (d, len(folders[d]), ', '.join(shown) or 'errors beyond a missing name',
                                            ' (+%d more)' % more if more > 0 else ''))
    out += ['', '<!-- END LEFT-OUT -->']
    open(readme, 'w').write(text[:m.start()] + '\n'.join(out) + text[m.end():])


def extra_sources():
    files = []
    for d in (os.path.join(ROOT, 'stubs'), os.path.join(TARGET, 'generated-sources/r')):
        for dp, _, fs in os.walk(d):
            files += [os.path.join(dp, f) for f in fs if f.endswith(('.java', '.kt'))]
    return files


def compile_round(included, cp):
    """Kotlin, then Java, over the included files: {relative path: [error lines]}."""
    shutil.rmtree(WORK, ignore_errors=True)
    kt_out = os.path.join(WORK, 'kotlin')
    java_out = os.path.join(WORK, 'java')
    os.makedirs(kt_out)
    os.makedirs(java_out)
    os.makedirs(os.path.join(WORK, 'generated'))
    files = [os.path.join(SRC, f) for f in included] + extra_sources()
    argfile = os.path.join(WORK, 'sources.txt')
    failed = {}
    if any(f.endswith('.kt') for f in files):
        open(argfile, 'w').write('\n'.join(files))
        cmd = ['java', '-Xmx2g', '-cp', os.pathsep.join(kotlin_compiler_cp()),
               'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-Xnullability-annotations=@android.annotation:warn', '-no-stdlib', '-no-reflect',
               '-jvm-target', '1.8', '-cp', os.pathsep.join(cp), '-d', kt_out, '@' + argfile]
        r = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
        out = r.stdout + r.stderr
        errs = errors_by_file(out, re.compile(r'^([^:\s]+\.(?:kt|java)):\d+:\d+: error:'))
        if r.returncode != 0 and not errs:
            sys.exit('kotlinc failed without a file to blame:\n' + out[-3000:])
        for path, lines in errs.items():
            failed[rel(path) or path] = lines
        if failed:
            return failed
    java = [f for f in files if f.endswith('.java')]
    open(argfile, 'w').write('\n'.join(java))
    cmd = ['javac', '-J-Xmx2g', '-nowarn', '-source', '8', '-target', '8', '-encoding', 'UTF-8',
           '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
           '-processorpath', os.pathsep.join(processor_path()), '-s', os.path.join(WORK, 'generated'),
           '-cp', os.pathsep.join([kt_out] + cp), '-d', java_out, '@' + argfile]
    r = subprocess.run(cmd, capture_output=True, text=True)
    out = r.stdout + r.stderr
    errs = errors_by_file(out, re.compile(r'^([^:\s]+\.java):\d+: error:'))
    if r.returncode != 0 and not errs:
        sys.exit('javac failed without a file to blame:\n' + out[-3000:])
    for path, lines in errs.items():
        failed[rel(path) or path] = lines
    return failed


def main():
    args = sys.argv[1:]
    kept_out = set(pom_list('KEPT-OUT'))
    every = []
    for dp, _, fs in os.walk(SRC):
        every += [os.path.relpath(os.path.join(dp, f), SRC) for f in fs if f.endswith(('.java', '.kt'))]
    included = sorted(set(every) - kept_out)
    cp = classpath()
    left_out = {}
    while True:
        failed = compile_round(included, cp)
        if not failed:
            break
        outside = [f for f in failed if f not in included]
        if outside:
            sys.exit('errors outside src/main/java (stubs or R):\n' +
                     '\n'.join(l for f in outside for l in failed[f][:5]))
        print('%d files fail this round' % len(failed), file=sys.stderr)
        if '--errors' in args and not any(f.endswith('.kt') for f in failed):
            i = args.index('--errors')
            prefix = args[i + 1] if len(args) > i + 1 else ''
            for f in sorted(set(failed) | {k for k in left_out if k.endswith('.kt')}):
                if f.startswith(prefix):
                    print('\n'.join((failed.get(f) or left_out.get(f))))
            print('%d files with errors of their own' % len(failed), file=sys.stderr)
            return
        left_out.update(failed)
        included = [f for f in included if f not in failed]
    if '--why' in args:
        f = args[args.index('--why') + 1]
        f = os.path.relpath(os.path.realpath(f), SRC) if os.path.exists(f) else f
        print('\n'.join(left_out.get(f, ['%s compiles' % f])))
    elif '--check' in args:
        for f in sorted(left_out):
            print('%s\n    %s' % (f, left_out[f][0]))
        print('%d of %d files fail' % (len(left_out), len(every) - len(kept_out)))
    else:
        write_pom_list('LEFT-OUT', left_out)
        write_readme(left_out)
        print('left out: %d of %d files' % (len(left_out), len(every) - len(kept_out)))


if __name__ == '__main__':
    main()
