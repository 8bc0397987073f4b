// Stand-in for the Flurry analytics SDK's set-user-id task (obfuscated e.h.b.a$b).
package e.h.b;

public class a$b implements Runnable {
    public final a agent;
    public final String userId;

    public a$b(a agent, String userId) {
        this.agent = agent;
        this.userId = userId;
    }

    @Override
    public void run() {
        agent.userId = userId;
    }
}
