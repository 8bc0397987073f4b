// Stand-in for the Flurry analytics SDK's start-session task (obfuscated e.h.b.a$h).
package e.h.b;

public class a$h implements Runnable {
    public final a agent;

    public a$h(a agent) {
        this.agent = agent;
    }

    @Override
    public void run() {
        agent.startSession();
    }
}
