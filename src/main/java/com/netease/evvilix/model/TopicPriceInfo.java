/*
 * Holds one price-related entry: a type, two text lines, an image URL and a link, an effect code,
 * string values named prev, expect, real and weight, and a publish time. Apart from the accessors,
 * it derives a display label and its visibility from the effect code. It also compares two entries
 * field by field, where strings are compared in a null-safe way. Every method first checks the
 * static $ledeIncementalChange hook and, when isNeedPatch agrees, returns or acts through
 * accessDispatch instead of its own body.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java object serialization. The static hook field is
 * not part of the serialized state.
 */
public class TopicPriceInfo implements Serializable
{
    /**
     * Deserialization rejects a stream whose serialVersionUID differs from this value, so changing
     * it makes previously serialized entries unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String type;
    private String textOne;
    private String textTwo;
    private String imageUrl;
    private String url;
    /**
     * Expected to be one of the EFFECT_* codes declared below. setEffect accepts any int, and the
     * two effect helpers treat unknown codes like EFFECT_NONE.
     */
    private int effect;
    private String prev;
    private String expect;
    private String real;
    private String weight;
    /**
     * Stored and exposed like the other strings, but not included in compareData.
     */
    private String publishTime;
    public String getType ()
    {
        // The hook is consulted first, and a null hook skips isNeedPatch. The same key is used for
        // both hook calls.
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 333833545, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, 333833545, new Object[]{} );
        }
        return type;
    }

    public void setType ( String type )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -44694451, new Object[]{type} ))
        {
            // A patched call skips the assignment below, so type keeps its old value unless the
            // dispatched code sets it.
            $ledeIncementalChange.accessDispatch( this, -44694451, new Object[]{type} );
        } else {
        this.type = type;
        }
    }

    public String getPublishTime ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1260549261, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -1260549261, new Object[]{} );
        }
        return publishTime;
    }

    public void setPublishTime ( String publishTime )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -24440373, new Object[]{publishTime} ))
        {
            $ledeIncementalChange.accessDispatch( this, -24440373, new Object[]{publishTime} );
        } else {
        this.publishTime = publishTime;
        }
    }

    public String getTextOne ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 992507158, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, 992507158, new Object[]{} );
        }
        return textOne;
    }

    public void setTextOne ( String textOne )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 820622984, new Object[]{textOne} ))
        {
            $ledeIncementalChange.accessDispatch( this, 820622984, new Object[]{textOne} );
        } else {
        this.textOne = textOne;
        }
    }

    public String getTextTwo ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 69725424, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, 69725424, new Object[]{} );
        }
        return textTwo;
    }

    public void setTextTwo ( String textTwo )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -2015806994, new Object[]{textTwo} ))
        {
            $ledeIncementalChange.accessDispatch( this, -2015806994, new Object[]{textTwo} );
        } else {
        this.textTwo = textTwo;
        }
    }

    public String getUrl ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -561052064, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -561052064, new Object[]{} );
        }
        return url;
    }

    public void setUrl ( String url )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -505501570, new Object[]{url} ))
        {
            $ledeIncementalChange.accessDispatch( this, -505501570, new Object[]{url} );
        } else {
        this.url = url;
        }
    }

    public String getImageUrl ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1976404399, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, 1976404399, new Object[]{} );
        }
        return imageUrl;
    }

    public void setImageUrl ( String imageUrl )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -826210649, new Object[]{imageUrl} ))
        {
            $ledeIncementalChange.accessDispatch( this, -826210649, new Object[]{imageUrl} );
        } else {
        this.imageUrl = imageUrl;
        }
    }

    public int getEffect ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1416873345, new Object[]{} ))
        {
            // The dispatched result must be a Number. It is narrowed with intValue, and a null
            // result throws NullPointerException.
            return ( (Number) $ledeIncementalChange.accessDispatch( this, 1416873345, new Object[]{} ) ).intValue();
        }
        return effect;
    }

    public void setEffect ( int effect )
    {
        // The code is boxed into an Integer, because the argument array holds Objects.
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -798305623, new Object[]{new Integer( effect)} ))
        {
            $ledeIncementalChange.accessDispatch( this, -798305623, new Object[]{new Integer( effect)} );
        } else {
        this.effect = effect;
        }
    }

    public String getPrev ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -572942352, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -572942352, new Object[]{} );
        }
        return prev;
    }

    public void setPrev ( String prev )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1910023814, new Object[]{prev} ))
        {
            $ledeIncementalChange.accessDispatch( this, 1910023814, new Object[]{prev} );
        } else {
        this.prev = prev;
        }
    }

    public String getExpect ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1606478070, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -1606478070, new Object[]{} );
        }
        return expect;
    }

    public void setExpect ( String expect )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 122533804, new Object[]{expect} ))
        {
            $ledeIncementalChange.accessDispatch( this, 122533804, new Object[]{expect} );
        } else {
        this.expect = expect;
        }
    }

    public String getReal ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1339670171, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -1339670171, new Object[]{} );
        }
        return real;
    }

    public void setReal ( String real )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -383702095, new Object[]{real} ))
        {
            $ledeIncementalChange.accessDispatch( this, -383702095, new Object[]{real} );
        } else {
        this.real = real;
        }
    }

    public String getWeight ()
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1383733835, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, 1383733835, new Object[]{} );
        }
        return weight;
    }

    public void setWeight ( String weight )
    {
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1670177653, new Object[]{weight} ))
        {
            $ledeIncementalChange.accessDispatch( this, -1670177653, new Object[]{weight} );
        } else {
        this.weight = weight;
        }
    }
    public boolean isEffectTextVisiable(){
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -240003210, new Object[]{} ))
        {
            // Casting the Object to boolean unboxes a Boolean. A null result throws
            // NullPointerException, and any other type throws ClassCastException.
            return (boolean) $ledeIncementalChange.accessDispatch( this, -240003210, new Object[]{} );
        } else {
        // This reads the effect field directly, not getEffect, so a patched getEffect does not
        // change the result. Only EFFECT_BULL and EFFECT_BEAR give true: effect 2 returns true,
        // while effect 3 or 9 falls out of the switch and returns false.
        switch (effect){
            case EFFECT_BULL:
            case EFFECT_BEAR:
                return true;
        }
        return false;
        }
    }
    public String getEffectText(){
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, -1811500763, new Object[]{} ))
        {
            return (String) $ledeIncementalChange.accessDispatch( this, -1811500763, new Object[]{} );
        } else {
        // This also reads the field directly. Unless one of the two methods is patched, it returns
        // a non-empty label exactly when isEffectTextVisiable returns true, so the two stay
        // consistent.
        switch (effect){
            case EFFECT_BULL:
                return "利多";
            case EFFECT_BEAR:
                return "利空";
            case EFFECT_NEGLECT:
            case EFFECT_NONE:
            // EFFECT_NEGLECT, EFFECT_NONE and any unknown code all share the empty label. For
            // example, effect 5 gives an empty string.
            default:
                return "";
        }
        }
    }

    /*比较两条数据是否相同*/
    public boolean compareData(TopicPriceInfo info){
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 1365602901, new Object[]{info} ))
        {
            return (boolean) $ledeIncementalChange.accessDispatch( this, 1365602901, new Object[]{info} );
        } else {
        // This object's own fields are compared against info's getters, so a patched getter only
        // affects the argument side. info must be non-null, because info.getType() is evaluated
        // first. The checks stop at the first mismatch. publishTime is not compared, so two
        // entries that differ only in publish time return true.
        return compareStr(this.type,info.getType()) &&
                compareStr(this.textOne,info.getTextOne()) &&
                compareStr(this.textTwo,info.getTextTwo()) &&
                compareStr(this.imageUrl,info.getImageUrl()) &&
                compareStr(this.url,info.getUrl())&&
                this.effect == info.getEffect() &&
                compareStr(this.prev,info.getPrev()) &&
                compareStr(this.expect,info.getExpect()) &&
                compareStr(this.real,info.getReal()) &&
                compareStr(this.weight,info.getWeight());
    }
    }

    /**
     * Null-safe string equality, used for every string field in compareData.
     */
    private boolean compareStr(String left , String right){
        if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch( this, 689105195, new Object[]{left,right} ))
        {
            return (boolean) $ledeIncementalChange.accessDispatch( this, 689105195, new Object[]{left,right} );
        } else {
        // Two nulls count as equal, so two entries with unset fields still match.
        if(left == null && right == null){
            return true;
        }else if(left != null && right != null){
            // Uses exact, case-sensitive content equality: "a" and "a" match, but "a" and "A" do
            // not.
            return left.equals(right);
        }else{
            // Exactly one side is null. Null and "" are therefore treated as different values.
            return false;
        }
    }
    }

    /**
     * These are compile-time constants, which lets them serve as case labels in the switches
     * above. Only the two helpers interpret them, and setEffect does not restrict effect to these
     * four values.
     */
    public static final int EFFECT_NONE = 0; // 无需显示
    public static final int EFFECT_BULL = 1; // 利多
    public static final int EFFECT_BEAR = 2; // 利空
    public static final int EFFECT_NEGLECT = 3; // 忽略

    /**
     * Static, so it is shared by all instances and skipped by serialization. It starts null, so
     * every method runs its own body until the hook is assigned.
     */
    static LedeIncementalChange $ledeIncementalChange;
}
