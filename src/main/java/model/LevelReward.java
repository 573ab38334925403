package model;

/** Smart coins a book earns, by its reading level ("0" to "4"). */
public class LevelReward {

    public String level0;
    public String level1;
    public String level2;
    public String level3;
    public String level4;

    public String getLevel0() {
        return level0;
    }

    public String getLevel1() {
        return level1;
    }

    public String getLevel2() {
        return level2;
    }

    public String getLevel3() {
        return level3;
    }

    public String getLevel4() {
        return level4;
    }
}
