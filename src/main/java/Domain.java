/*
 * Builds a WebLogic domain from a template by driving WLST commands through an embedded Jython
 * interpreter. main reads the properties file named by the first argument, copies its values into
 * interpreter variables, then runs the commands in a fixed order: load the template, rename and
 * re-port the admin server, set the connection pool's driver, URL, properties and password, and
 * write the domain to the second argument's path. Each cd sets the object that the following cmo
 * and set calls change.
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.python.util.InteractiveInterpreter;

import weblogic.management.scripting.utils.WLSTInterpreter;

/**
 * A Java class used with weblogic.WLST to configure a domain using a template
 * on disk and custom logic written in Java.
 * 
 **/
public class Domain
{
    static void test()
    {

    }

    public static void main(String[] args)
    {
        // Both arguments are required; any further arguments are ignored.
        if (args.length < 2)
        {
            throw new IllegalArgumentException(
                    "Please supply domain.properties, new domain path arguments");
        }

        // Read Domain.properties
        Properties properties = new Properties();
        try
        {
            properties.load(new FileInputStream(args[0]));
        }
        catch (IOException e)
        {
            // Any IOException, including a missing file, is rethrown unchecked with the path in
            // its message.
            throw new IllegalArgumentException("Cannot read " + args[0], e);
        }

        // A missing key yields null: the script gets None, and propString below gets the text
        // null.
        final String TEMPLATE_FILE = (String) properties.get("template");
        final String SERVER_NAME = (String) properties.get("servername");
        final String SERVER_PORT = (String) properties.get("port");
        final String DRIVER_NAME = (String) properties.get("drivername");
        final String JDBC_URL = (String) properties.get("jdbcurl");
        final String DB_USER = (String) properties.get("dbuser");
        final String DB_PORT = (String) properties.get("dbport");
        final String SID = (String) properties.get("sid");
        final String DATABASE_NAME = (String) properties.get("databaseName");
        final String DB_PASSWORD = (String) properties.get("dbpassword");
        final String SQL_SERVER_DRIVER_SUFFIX = "SQLServerDriver";

        // Instanciate the interpreter
        InteractiveInterpreter interpreter = new WLSTInterpreter();
        // Jython Code
        interpreter.set("TEMPLATE_FILE", TEMPLATE_FILE);
        // The template has to be loaded first, since the cd paths below resolve inside it.
        interpreter.exec("readTemplate(TEMPLATE_FILE)");
        interpreter.exec("cd ('/Server/AdminServer')");
        interpreter.set("SERVER_NAME", SERVER_NAME);
        interpreter.exec("cmo.setName(SERVER_NAME)");
        // The port goes into the command text instead of a variable, so a value such as 7001
        // reaches setListenPort as a Jython integer.
        interpreter.exec("cmo.setListenPort(" + SERVER_PORT + ")");
        interpreter.exec("cd ('/JDBCConnectionPool/ggds-datasource')");

        /* JDBC PROPS */
        interpreter.set("DRIVER_NAME", DRIVER_NAME);
        interpreter.exec("cmo.setDriverName(DRIVER_NAME)");
        interpreter.set("JDBC_URL", JDBC_URL);
        interpreter.exec("cmo.setURL(JDBC_URL)");

        // With dbuser app, dbport 1433, no sid, a driver ending in SQLServerDriver, databaseName
        // ggds and servername srv1, this builds
        // user=app;portNumber=1433;databaseName=ggds;serverName=srv1.
        StringBuilder propString = new StringBuilder();
        propString.append("user=");
        propString.append(DB_USER);
        propString.append(";");
        propString.append("portNumber=");
        propString.append(DB_PORT);
        propString.append(";");

        if (SID != null)
        {
            propString.append("SID=");
            propString.append(SID);
            propString.append(";");
        }

        // The null checks come before endsWith, so a missing drivername skips this block instead
        // of failing.
        if (DATABASE_NAME != null && DRIVER_NAME != null && DRIVER_NAME.endsWith(SQL_SERVER_DRIVER_SUFFIX))
        {
            propString.append("databaseName=");
            propString.append(DATABASE_NAME);
            propString.append(";");
        }

        propString.append("serverName=");
        propString.append(SERVER_NAME);

        interpreter.set("PROPERTIES", propString.toString());
        interpreter.exec("set('Properties', PROPERTIES)");

        interpreter.set("DB_PASSWORD", DB_PASSWORD);
        interpreter.exec("cmo.setPassword(DB_PASSWORD)");
        // Specify the name of the new domain.
        interpreter.set("DOMAIN_PATH", args[1].replace('\\', '/'));
        interpreter.exec("writeDomain(DOMAIN_PATH)");
        interpreter.exec("dumpStack()");
        interpreter.exec("exit()");
    }
}
