/*
 * Tests the account plugin calls that the page makes by name with JSON arguments, through
 * PluginTestBase.call. Each test checks the answer, the toasts, the values cached in CacheUtils,
 * whether the main page finished and started MainActivity, and the accounts in the backend.
 */
package drarevik.com.lyclassify.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import drarevik.com.lyclassify.app.MainActivity;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.MD5Utils;

public class AccountActionsTest extends PluginTestBase {

    private String cached(String key) {
        // A cleared key reads as "", as the tests assert after a logout or a failed login.
        return CacheUtils.getString(app, key);
    }

    @Test
    public void aCodeLoginSavesTheUserAndOpensTheMainPageWhichReadsKeepsAndClearsTheUser() throws Exception {
        // The code login caches the token and user type, finishes the page and starts
        // MainActivity.
        call("userloginfunction", "[{sjhm:'13800000001',yzm:'246810'}]");
        waitUntil("the login", () -> main.isFinishing());
        started(MainActivity.class);
        assertEquals("token-A1001", cached("token"));
        assertEquals("2", cached("userType"));

        call("getuserinformationfuntion", "[]");
        assertTrue(answer().contains("\"tenantaccountid\":\"A1001\",\"tenantid\":\"T01\",\"zhnc\":\"小绿\",\"sjhm\":\"13800000001\""));

        // The user given here is cached as it stands, with no backend call, and its push
        // registration ID is then bound to A1002 in the backend.
        call("usersuccessfunction", "[{tenantaccountid:'A1002',tenantid:'T01',zhnc:'小蓝',sjhm:'13800000002',token:'token-A1002',userType:'1'}]");
        assertEquals("13800000002", cached("sjhm"));
        assertEquals("1", cached("userType"));
        waitUntil("the push binding", () -> JPushInterface.getRegistrationID(app).equals(backend.start.pushBindings.get("A1002")));

        // After the delete, the read answer ends with " s" and the token is cleared.
        call("deleteuserinformation", "[]");
        call("getuserinformationfuntion", "[]");
        assertTrue(answer().endsWith(" s"));
        assertEquals("", cached("token"));
    }

    @Test
    public void aWrongPasswordOrCodeIsToldAndNothingIsSaved() throws Exception {
        call("userloginaccountpwd", "[{account:'13800000001',pwd:'654321'}]");
        waitUntil("the answer", () -> "账号或密码错误".equals(latestToast()));
        // The code that signed in the first number is refused for the second.
        call("userloginfunction", "[{sjhm:'13800000002',yzm:'246810'}]");
        waitUntil("the answer", () -> "验证码错误".equals(latestToast()));
        assertFalse(main.isFinishing());
        assertEquals("", cached("token"));
    }

    @Test
    public void aRegistrationWithTheIssuedCodeCreatesTheAccountAndLogsInWithItsOwnPassword() throws Exception {
        // Code 000000 is refused and no account is created; 135790 is accepted.
        call("userregisterfunction", "[{sjhm:'13900000009',yzm:'000000',communityid:'C07'}]");
        waitUntil("the answer", () -> "验证码错误".equals(latestToast()));
        assertNull(backend.accountBy("sjhm", "13900000009"));

        call("userregisterfunction", "[{sjhm:'13900000009',yzm:'135790',communityid:'C07'}]");
        waitUntil("the login", () -> main.isFinishing());
        JsonObject account = backend.accountBy("sjhm", "13900000009");
        assertEquals("C07", account.get("tenantid").getAsString());
        // The new account's tenant is the communityid it was given, and its password isn't the MD5
        // of 123456; its token and id are the ones cached.
        assertNotEquals(MD5Utils.MD5("123456"), account.get("password").getAsString());
        assertEquals(account.get("token").getAsString(), cached("token"));
        assertEquals(account.get("tenantaccountid").getAsString(), cached("tenantaccountid"));
        started(MainActivity.class);
    }
}
