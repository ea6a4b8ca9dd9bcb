/*
 * Tests Domain.main end to end by writing a properties file into a temporary folder, running main
 * on it with an output directory, and checking lines of the config.txt it writes there.
 * buildDomain holds the shared setup, so each test varies only the driver lines it appends. The
 * last two tests expect IllegalArgumentException for a missing argument or an unreadable
 * properties file.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DomainTest
{
    private static final String POOL = "/JDBCConnectionPool/ggds-datasource/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> buildDomain(String driverProperties) throws IOException
    {
        File properties = folder.newFile("domain.properties");
        // The apostrophes here and in the directory name check that quote characters pass through
        // unchanged, as the Password=ti'ger assertion shows.
        Files.writeString(properties.toPath(), "template=stubs/domain-template.txt\n"
                + "servername=myserver\nport=7002\njdbcurl=jdbc:test://localhost\n"
                + "dbuser=scott\ndbport=1433\ndbpassword=ti'ger\n"
                + driverProperties);
        File domain = new File(folder.getRoot(), "my'domain");
        Domain.main(new String[] { properties.getPath(), domain.getPath() });
        // readAllLines throws unless main created the directory and wrote config.txt inside it.
        return Files.readAllLines(new File(domain, "config.txt").toPath());
    }

    @Test
    public void buildsDomainFromProperties() throws IOException
    {
        List<String> config = buildDomain("drivername=a.SQLServerDriver\ndatabaseName=ggds\n");
        assertTrue(config.contains("/Server/AdminServer/Name=myserver"));
        assertTrue(config.contains("/Server/AdminServer/ListenPort=7002"));
        assertTrue(config.contains(POOL + "DriverName=a.SQLServerDriver"));
        assertTrue(config.contains(POOL + "URL=jdbc:test://localhost"));
        assertTrue(config.contains(POOL + "Password=ti'ger"));
        // Properties joins dbuser, dbport, databaseName and servername with semicolons, in that
        // order.
        assertTrue(config.contains(POOL
                + "Properties=user=scott;portNumber=1433;databaseName=ggds;serverName=myserver"));
    }

    @Test
    public void otherDriverTakesSidButNotDatabaseName() throws IOException
    {
        List<String> config = buildDomain(
                "drivername=a.OracleDriver\nsid=ORCL\ndatabaseName=ggds\n");
        // With this driver, sid appears as SID, and the supplied databaseName is left out.
        assertTrue(config.contains(POOL
                + "Properties=user=scott;portNumber=1433;SID=ORCL;serverName=myserver"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesMissingArguments()
    {
        Domain.main(new String[] { "domain.properties" });
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesUnreadableProperties()
    {
        Domain.main(new String[] { "missing.properties", "target/missing" });
    }
}
