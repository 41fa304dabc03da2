/*
 * Starts the stand-ins for the sign-in web service and for the relay server that stands for the
 * alarm hosts, which can't be had here, on 127.0.0.1, and reads commands from standard input.
 *
 *   java stubs.StandIns <httpPort> <tcpPort> <hostPassword> [user:password:projectId:mac[,projectId:mac...] ...]
 *
 * stdin: "alarm <host> <loop> <addr> <eventType> <eventValue>", "drop", "uploads <host>", "events", "quit".
 */
package stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public final class StandIns {

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StandIns <httpPort> <tcpPort> <hostPassword> [user:password:projectId:mac[,projectId:mac...] ...]");
            System.exit(2);
        }
        Accounts accounts = new Accounts(Arrays.copyOfRange(args, 3, args.length));
        RelayServer relay = new RelayServer(Integer.parseInt(args[1]), accounts, args[2]);
        relay.log = System.out;
        SignInService signIn = new SignInService(Integer.parseInt(args[0]), accounts, "127.0.0.1", relay.port());
        System.out.println("sign-in service on 127.0.0.1:" + signIn.port() + ", relay server on 127.0.0.1:" + relay.port());
        System.out.println("set the app's login_url (prefs \"config\") to " + signIn.loginUrl()
                + " (from an emulator: 10.0.2.2 instead of 127.0.0.1, or adb reverse)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "alarm":
                        System.out.println("raised " + relay.raiseAlarm(Integer.parseInt(w[1]), Integer.parseInt(w[2]),
                                Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5])));
                        break;
                    case "drop":
                        relay.dropLinks();
                        break;
                    case "uploads":
                        relay.uploads(Integer.parseInt(w[1])).forEach(System.out::println);
                        break;
                    case "events":
                        relay.events().forEach(System.out::println);
                        break;
                    case "quit":
                        signIn.stop();
                        relay.close();
                        return;
                    case "":
                        break;
                    default:
                        System.out.println("commands: alarm <host> <loop> <addr> <eventType> <eventValue> | drop | uploads <host> | events | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + e);
            }
        }
        signIn.stop();
        relay.close();
    }
}
