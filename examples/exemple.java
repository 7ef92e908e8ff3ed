import javax.swing.JFrame;

/**
 * Example of a BCJ program as it is compiled to Java: main hands the arguments to the library,
 * sets racine to the object whose public methods the widgets' actions name, and shows its panel
 * in a window of its own. The button copies the field's text into the label.
 */
public class exemple {
    bcjpanel panneau = new bcjpanel();
    bcjlabel etiquette = new bcjlabel();
    bcjtextfield saisie = new bcjtextfield();
    bcjbutton bouton = new bcjbutton();

    public static void main(String[] args) {
        bcjsystem.setArgs(args);
        bcjstring.setMsdosPrint(new bcjboolean(true));
        bcjstring.println(bcjstring.add(new bcjstring("arguments : "), bcjsystem.itos(bcjsystem.argCount())));
        bcjstring.println(bcjstring.add(new bcjstring("premier : "), bcjsystem.argGet(new bcjint(0))));
        exemple programme = new exemple();
        bcjsystem.racine = programme;
        programme.afficher();
    }

    void afficher() {
        bcjpanel.setNullLayout(panneau);
        bcjsystem.designGui(etiquette, "x=20;y=20;w=260;h=25;texte=Tapez un texte;");
        bcjsystem.designGui(saisie, "x=20;y=60;w=260;h=25;");
        bcjsystem.designGui(bouton, "x=20;y=100;w=120;h=30;texte=Copier;");
        bcjbutton.setAction(bouton, new bcjstring("copier"));
        bcjpanel.addLabel(panneau, etiquette);
        bcjpanel.addTextfield(panneau, saisie);
        bcjpanel.addButton(panneau, bouton);

        JFrame fenetre = new JFrame("Exemple BCJ");
        fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        fenetre.setContentPane(panneau.val);
        fenetre.setSize(320, 200);
        fenetre.setVisible(true);
    }

    public void copier() {
        bcjlabel.setText(etiquette, bcjtextfield.getText(saisie));
    }
}
