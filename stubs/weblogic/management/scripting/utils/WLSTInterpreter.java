// Stand-in for WebLogic Server's WLST offline interpreter, which no registry serves: it defines in
// Jython only the commands that Domain calls. Templates and the written config.txt hold one
// beanpath/Attribute=value a line, as stubs/domain-template.txt does.
package weblogic.management.scripting.utils;

import org.python.util.InteractiveInterpreter;

public class WLSTInterpreter extends InteractiveInterpreter
{
    public WLSTInterpreter()
    {
        // exit here only prints, unlike WLST, where exit ends the session.
        exec("""
            import os
            class _Bean(object):
                def __init__(self, attributes):
                    self.attributes = attributes
                def __getattr__(self, setter):
                    return lambda value: self.attributes.__setitem__(setter[3:], value)
            _beans = {}
            def readTemplate(path):
                for line in open(path).read().splitlines():
                    if line:
                        key, value = line.split('=', 1)
                        bean, attribute = key.rsplit('/', 1)
                        _beans.setdefault(bean, {})[attribute] = value
            def cd(path):
                global cmo
                cmo = _Bean(_beans[path])
            def set(name, value):
                cmo.attributes[name] = value
            def writeDomain(directory):
                os.makedirs(directory)
                with open(os.path.join(directory, 'config.txt'), 'w') as out:
                    for bean in sorted(_beans):
                        for attribute in sorted(_beans[bean]):
                            out.write('%s/%s=%s\\n' % (bean, attribute, _beans[bean][attribute]))
            def dumpStack():
                print 'No stack trace to dump.'
            def exit():
                print 'Exiting the stand-in WLST interpreter.'
            """);
    }
}
