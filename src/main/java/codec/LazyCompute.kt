/*
 * Evaluates one deferred computation chosen by an integer kind, applied to a payload whose
 * expected type depends on that kind. compute is the entry point: it handles some kinds inline and
 * routes the rest to computeType, computeCollection or computeList, which switch on kind again.
 * Results range from types and descriptor lists to annotations, report-level strings and a
 * connection's peer certificates. A payload of the wrong type for its kind fails with
 * ClassCastException.
 */
package codec

import app.collections.SuspendLambda

import app.types.ComputedType
import app.types.KotlinType
import app.types.TypeArgument
import app.types.TypeComputation
import app.types.TypeConstructor
import app.types.TypeProjection
import app.types.UnavailableType
import app.types.Variance

import app.util.AppUtils
import app.util.ClassUtils
import app.util.CollectionUtils
import app.util.CommonUtils
import app.util.EnumUtils
import app.util.NameUtils
import app.util.TypeArgumentUtils

import builtins.BuiltIns
import builtins.PrimitiveKind

import collections.SetUtils

import connection.Connection

import deferred.DeferredList

import descriptorimpl.FunctionImpl
import descriptorimpl.NamedDescriptor
import descriptorimpl.OverrideCollector

import descriptors.CallableMember
import descriptors.FunctionMember
import descriptors.PropertyDescriptor
import descriptors.TypeParameterDescriptor

import deserialization.ClassLookup
import deserialization.DeserializationComponents
import deserialization.PackageScope

import deserialized.DeserializedClass
import deserialized.DeserializedMember

import functions.Producer

import holders.ClassHolder

import literals.LiteralTypeInfo

import lookup.ClassEntry

import names.Name

import overrides.OverrideResolver

import reporting.ReportSettings

import resolvers.NameResolver

import scopes.GeneratedMembersScope
import scopes.StaticScope
import scopes.WrappedScope

import java.security.cert.X509Certificate

class LazyCompute(@JvmField val kind: Int, @JvmField val payload: Any?) : SuspendLambda(0), Producer {

    override fun compute(): Any? {
        // Kinds 0 and 11 share computeType, which separates them; 4 and 5 share computeCollection;
        // every other kind without a branch here goes to computeList.
        return when (kind) {
            0 -> computeType()
            10 -> ComputedType((payload as TypeComputation).result())
            11 -> computeType()
            14 -> {
                // Report levels as strings: global, migration, then per annotation
                val settings = payload as ReportSettings
                // Example: global description "g", migration "m" and one user entry A mapped to
                // "u" give ["g", "under-migration:m", "@A:u"]; with no migration level the middle
                // element is absent.
                val parts = ArrayList<String>()
                parts.add(settings.globalLevel.description)
                val migration = settings.migrationLevel
                if (migration != null) {
                    parts.add("under-migration:" + migration.description)
                }
                for ((key, value) in settings.userLevels) {
                    parts.add("@" + key + ":" + value.description)
                }
                parts.toTypedArray()
            }
            15 -> payload
            7 -> {
                // Names come from functions and properties in every supertype's member scope, then
                // from functions and properties in the class proto through the name resolver; the
                // HashSet keeps a name both inherited and declared only once.
                val holder = payload as ClassHolder
                val names = HashSet<Name>()
                val supertypes = ((holder.owner as DeserializedClass).typeConstructor as TypeConstructor).supertypes()
                for (supertype in supertypes) {
                    for (descriptor in AppUtils.contributedDescriptors(supertype.memberScope())) {
                        if (descriptor !is FunctionImpl && descriptor !is PropertyDescriptor) {
                            continue
                        }
                        names.add(descriptor.name())
                    }
                }
                val functions = (holder.owner as DeserializedClass).classProto.functionList
                for (function in functions) {
                    val resolver = (holder.owner as DeserializedClass).context.nameResolver as NameResolver
                    names.add(NameUtils.nameOf(resolver, function.nameIndex))
                }
                val properties = (holder.owner as DeserializedClass).classProto.propertyList
                for (property in properties) {
                    val resolver = (holder.owner as DeserializedClass).context.nameResolver as NameResolver
                    names.add(NameUtils.nameOf(resolver, property.nameIndex))
                }

                SetUtils.combine(names, names)
            }
            1, 2, 3, 6, 8, 9 -> computeList()
            12 -> computeList()
            4, 5 -> computeCollection()
            else -> computeList()
        }
    }

    /**
     * Any kind other than 4 (compute sends only 5 here) reads the package's class index and
     * returns short names of classes that are top-level and not in the excluded set, so nested
     * class ids never contribute.
     */
    fun computeCollection(): Collection<*> = when(kind) {
        4 -> {
            val scope = payload as WrappedScope
            scope.wrap(AppUtils.contributedDescriptors(scope.inner))
        }
        else -> (payload as PackageScope).classIndex.byClassId.keys
            .filter { !it.isNested() && !ClassLookup.excludedClassIds.contains(it) }
            .map { it.shortName() }
    }

    /**
     * Any kind other than 0 (compute sends 11) returns the upper bound of the type argument's type
     * parameter.
     */
    fun computeType(): KotlinType {
        return when (kind) {
            0 -> (payload as TypeProjection).type()
            else -> CommonUtils.upperBoundOf((payload as TypeArgument).typeParameter as TypeParameterDescriptor)
        }
    }

    /**
     * A kind with no branch here, such as 13, reads the connection's handshake peer certificates
     * as X509 certificates; a null handshake throws NullPointerException through the !! operator.
     */
    fun computeList(): List<*>? {
        return when (kind) {
            12 -> {
                val generator = payload as DeferredList
                // A null producer yields null rather than an empty list.
                generator.producer?.compute() as List<*>?
            }

            1 -> {
                // Supertypes of an integer literal type: Comparable with the literal type as an
                // in-variant argument, then Number if Int, Long, Byte or Short is among the
                // possible types. Example: possible types {Long} give [Comparable, Number]; none
                // of the four gives only Comparable.
                val definition = payload as LiteralTypeInfo
                val comparable = definition.builtIns().classByName("Comparable").defaultType()
                val results = arrayListOf(
                    TypeArgumentUtils.replaceArguments(
                        comparable,
                        listOf(TypeArgument(definition.literalType, Variance.IN_VARIANCE))
                    )
                )

                val module = definition.module
                // Each missing primitive type is reported with its own code and then throws
                // NullPointerException, so all four must exist before the Number check.
                val intType = module.builtIns().primitiveType(PrimitiveKind.INT)
                    ?: run { BuiltIns.reportNull(60); throw NullPointerException() }
                val longType = module.builtIns().primitiveType(PrimitiveKind.LONG)
                    ?: run { BuiltIns.reportNull(61); throw NullPointerException() }
                val byteType = module.builtIns().primitiveType(PrimitiveKind.BYTE)
                    ?: run { BuiltIns.reportNull(58); throw NullPointerException() }
                val shortType = module.builtIns().primitiveType(PrimitiveKind.SHORT)
                    ?: run { BuiltIns.reportNull(59); throw NullPointerException() }

                // add Number when one of the signed primitive types is possible
                val noneIncluded = listOf(intType, longType, byteType, shortType)
                    .none { definition.possibleTypes.contains(it) }
                if (!noneIncluded) {
                    val number = definition.builtIns().classByName("Number").defaultType()
                        ?: run { BuiltIns.reportNull(57); throw NullPointerException() }
                    results.add(number)
                }

                results
            }

            2 -> {
                // Supertype callable members are grouped by name, then split into functions and
                // non-functions; function groups are matched against declared functions of the
                // same name, others against none. The resolver feeds results through
                // OverrideCollector into collected, which is compacted and placed before the
                // declared functions.
                val generator = payload as GeneratedMembersScope
                val parameters = generator.declaredFunctions()
                val collected = ArrayList<FunctionMember>(3)
                val byName = generator.containingClass.typeConstructor().supertypes()
                    .flatMap { AppUtils.contributedDescriptors(it.memberScope()) }
                    .filterIsInstance<CallableMember>()
                    .groupBy { (it as NamedDescriptor).name() }
                for ((key, members) in byName) {
                    val byKind = members.groupBy { it is FunctionMember }
                    for ((isFunction, sameKind) in byKind) {
                        val resolver = OverrideResolver.DEFAULT
                        val declared = if (isFunction) {
                            parameters.filter { (it as NamedDescriptor).name() == key }
                        } else {
                            emptyList()
                        }
                        resolver.resolveFakeOverrides(
                            key,
                            sameKind,
                            declared,
                            generator.containingClass,
                            OverrideCollector(generator, collected)
                        )
                    }
                }
                CollectionUtils.compact(collected) + parameters
            }

            3 -> {
                val generator = payload as StaticScope

                listOf(
                    EnumUtils.valuesFunction(generator.containingClass),
                    EnumUtils.valueOfFunction(generator.containingClass)
                )
            }

            6 -> ClassUtils.members((payload as ClassEntry).descriptor as DeserializedClass)
            8 -> {
                // Annotations are loaded from the member's proto with its components' annotation
                // loader and its name resolver.
                val generator = payload as DeserializedMember
                val context = generator.context
                val loader = (context.components as DeserializationComponents).annotationLoader
                val resolver = context.nameResolver as NameResolver
                loader.loadAnnotations(generator.proto, resolver).toList()
            }
            9 -> {
                payload as UnavailableType
                throw NullPointerException()
            }

            else -> {
                (payload as Connection)
                    .handshake!!
                    .peerCertificates()
                    .map { it as X509Certificate }
            }
        }
    }
}
