/*
 * Holds the logged-in session in static fields: setUser stores the user and loads the active
 * access codes of the user's group and all brands, which the getters and hasRights then read.
 */
package common;

import entity.Brand;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {
    
    private static User user;
    private static HashSet menus;
    private static List<Brand> brandList;
    

    public static List<Brand> getBrandList() {
        return brandList;
    }
    
    public static User getUser() {
        return user;
    }
    
    /**
     * Each call replaces all three fields; duplicate access codes collapse into one entry in the
     * set.
     */
    public static void setUser(User u, EntityManager manager) {
        user = u;
        
        menus = new HashSet();
        
        Query q = manager.createQuery("SELECT u.accessCode.accessCode FROM " +
                "Usergroupaccess u " +
                "WHERE u.groupCode = :group AND u.status = 'A'");
        q.setParameter("group", u.getGroupCode());
        
        List<String> access = q.getResultList();
        
        for (int i = 0; i < access.size(); i++) {
            menus.add(access.get(i));
        }
        
        brandList = manager.createQuery("SELECT b FROM Brand b").
                getResultList();
        
    }
    
    public static boolean hasRights(String name) {
        
        // menus is null until setUser runs, so setUser must come first; a name matches only an
        // exact active access code of the group.
        if (menus.contains(name)) {
            return true;
        }
        
        return false;
    }
}
